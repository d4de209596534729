package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

/** A tap on an app column opens the app's detail page (once that screen is declared). */
class ColumnItemClickListener implements View.OnClickListener {
    private final QdTowColumnsAppsView card;
    private final SimpleAppModel app;
    private final int sourceScene;
    private final AppListParams cardInfo;

    ColumnItemClickListener(QdTowColumnsAppsView card, SimpleAppModel app, int sourceScene, AppListParams cardInfo) {
        this.card = card;
        this.app = app;
        this.sourceScene = sourceScene;
        this.cardInfo = cardInfo;
    }

    @Override
    public void onClick(View v) {
        Context context = this.card.getContext();
        Intent intent = new Intent().setClassName(context, "com.tencent.assistant.activity.AppDetailActivity");
        intent.putExtra("simpleModeInfo", this.app);
        intent.putExtra("statInfo", new StatInfo(this.app.appId, this.sourceScene, this.cardInfo.getSceneId(),
                this.app.slotId, this.cardInfo.getExtra()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
