package qd.tencent.assistant.smartcard.factory;

import android.content.Context;
import android.view.View;

import qd.tencent.assistant.smartcard.model.BannerModel;
import qd.tencent.assistant.smartcard.model.BannerPairModel;
import qd.tencent.assistant.smartcard.model.SmartCardModel;
import qd.tencent.assistant.smartcard.params.SmartcardParams;
import qd.tencent.assistant.smartcard.view.CompetitiveQuickEntranceView;
import qd.tencent.assistant.smartcard.view.CompetitiveTopicView;
import qd.tencent.assistant.smartcard.view.QdOneColumnsBannerView;
import qd.tencent.assistant.smartcard.view.QdTowColumnsBannerView;
import qd.tencent.assistant.smartcard.view.QdTowColumnsAppsView;
import qd.tencent.assistant.smartcard.view.QuickEntranceView;
import qd.tencent.assistant.smartcard.view.SmartCardListener;

/**
 * Makes the view of a card from its type (reusing the list's recycled view of that type) and binds
 * the card to it.
 */
public class SmartCardViewFactory {
    private static final SmartCardViewFactory INSTANCE = new SmartCardViewFactory();

    public static SmartCardViewFactory getInstance() {
        return INSTANCE;
    }

    public View createView(Context context, SmartcardParams params, View convertView, int type, int position, SmartCardModel model) {
        View view = convertView instanceof SmartCardListener ? convertView : newView(context, params, type, model);
        if (view instanceof SmartCardListener && model != null) {
            ((SmartCardListener) view).bindItem(position, model);
        }
        return view;
    }

    private View newView(Context context, SmartcardParams params, int type, SmartCardModel model) {
        switch (type) {
            case SmartCardModel.TYPE_APPS:
                return new QdTowColumnsAppsView(context, model, params);
            case SmartCardModel.TYPE_QUICK_ENTRANCE:
                return new CompetitiveQuickEntranceView(context);
            case SmartCardModel.TYPE_SUBJECT:
                return new CompetitiveTopicView(context, params);
            case SmartCardModel.TYPE_PICTURE_ENTRANCE:
                return new QuickEntranceView(context, null);
            case BannerModel.TYPE_BANNER:
                return new QdOneColumnsBannerView(context);
            case BannerPairModel.TYPE_BANNER_PAIR:
                return new QdTowColumnsBannerView(context);
            default:
                // A card of a kind no view shows takes no room.
                return new View(context);
        }
    }
}
