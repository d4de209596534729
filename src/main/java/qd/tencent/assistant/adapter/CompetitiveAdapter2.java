/*
 * Feeds a list with smart cards whose data lives in the CardDataManager singleton rather than in
 * the adapter: updateData pushes app lists into that manager and notifies, and getCount,
 * getItemViewType and getView all read back from it. Each row is built by SmartCardViewFactory
 * from a fresh SmartcardParams carrying the page id, extra id, parent view and list params. After
 * registerListeners, UI events 1008, 1015 and 1040 reach handleUIEvent and end in a refresh posted
 * to the main handler; unregisterListeners removes them again. recycle releases the banners,
 * empties the shared card manager and detaches the error listener the constructor added.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.ErrorHandlerManager;
import com.tencent.assistant.manager.ErrorListener;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.LRULinkedHashMap;
import com.tencent.assistant.utils.HandlerUtils;

import java.util.List;

import qd.tencent.assistant.manager.CardDataManager;
import qd.tencent.assistant.smartcard.component.Banner;
import qd.tencent.assistant.smartcard.factory.SmartCardViewFactory;
import qd.tencent.assistant.smartcard.model.SmartCardModel;
import qd.tencent.assistant.smartcard.params.SmartcardParams;

/**
 * 精品推荐
 */
public class CompetitiveAdapter2 extends BaseAdapter implements UIEventListener {

    private static int itemLimit = 18;

    // 模板页的pageId
    private int pageId = 2000;

    private AppListParams pageInfo = null;

    private AstApp app;

    private Context context;

    private View parentView;

    /**
     * Defaults to -100 until setPageParams replaces it; passed into every SmartcardParams built in
     * getView.
     */
    private long extraId = -100L;

    /**
     * Every value is cast to Banner when the listener and recycle methods iterate it, so only
     * Banner instances may be stored here.
     */
    private SparseArray bannerItems = new SparseArray();

    /**
     * Emptied by recycle together with the card manager.
     */
    LRULinkedHashMap listCache = new LRULinkedHashMap(50, 50);

    /**
     * The error listener added here stays registered until recycle removes it, so each constructed
     * adapter needs a matching recycle call.
     */
    public CompetitiveAdapter2(Context ctx, View view, AppListParams info) {
        app = AstApp.getInstance();
        context = ctx;
        parentView = view;
        pageInfo = info;
        ErrorHandlerManager.getInstance().addListener(dataListener);
    }

    /**
     * A null hotApp does nothing. With replace set and at least one of the other two lists
     * present, all three lists go to setCards; otherwise only hotApp goes to setApps and the other
     * lists are ignored.
     */
    public void updateData(boolean replace, List hotApp, List minihottApp, List techApp) {
        if (hotApp != null) {
            // 先更新cardDataManager的数据，在notify，这样getView才能拿到正确的值
            if (replace && (minihottApp != null || techApp != null)) {
                CardDataManager.getInstance().setCards(hotApp, minihottApp, techApp);
            } else {
                CardDataManager.getInstance().setApps(hotApp);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Although declared below the constructor, this initializer runs before the constructor body,
     * so dataListener is already non-null when addListener receives it.
     */
    private ErrorListener dataListener = new CardDataListener(this);

    @Override
    public int getCount() {
        return CardDataManager.getInstance().getCardCount();
    }

    @Override
    public Object getItem(int position) {
        return getCardItem(position);
    }

    public SmartCardModel getCardItem(int position) {
        return CardDataManager.getInstance().getCard(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Returns null for a position the manager has no card for; otherwise the convert view is
        // handed to the factory so it can reuse it.
        View retView = null;
        int itemType = getItemViewType(position);
        SmartCardModel model = getCardItem(position);
        if (model == null) {
            return null;
        }
        // A new params object per call means a later setPageParams affects only rows bound after
        // it.
        SmartcardParams bmodel = new SmartcardParams();
        bmodel.setParams(this.pageId, 2000, this.extraId, "").setParentView(this.parentView).setListParams(pageInfo);
        retView = SmartCardViewFactory.getInstance().createView(context, bmodel, view, itemType, position, model);
        return retView;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter requires getItemViewType to stay within 0..6, so every card type the manager
        // returns must fall in that range.
        return 7;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return CardDataManager.getInstance().getCardType(position);
    }

    /**
     * Besides subscribing to the three events, restarts auto-scrolling on every stored banner;
     * unregisterListeners reverses both.
     */
    public void registerListeners() {
        app.getEventDispatcher().addUIEventListener(1008, this);
        app.getEventDispatcher().addUIEventListener(1015, this);
        app.getEventDispatcher().addUIEventListener(1040, this);
        int itemCount = bannerItems.size();
        for (int i = 0; i < itemCount; ++i) {
            ((Banner)bannerItems.valueAt(i)).startAutoScroll();
        }
    }

    public void unregisterListeners() {
        app.getEventDispatcher().removeUIEventListener(1008, this);
        app.getEventDispatcher().removeUIEventListener(1015, this);
        app.getEventDispatcher().removeUIEventListener(1040, this);
        int itemCount = bannerItems.size();
        for (int i = 0; i < itemCount; ++i) {
            ((Banner)bannerItems.valueAt(i)).stopAutoScroll();
        }
    }

    /**
     * Does not notify, so rows already on screen keep their old ids until rebound.
     */
    public void setPageParams(int pageId, long extraId) {
        this.extraId = extraId;
        this.pageId = pageId;
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Event 1008 is dropped only when its payload is a DownloadTask2 with an empty package
        // name; any other payload still refreshes. Event 1015 recomputes states on the manager's
        // apps and writes them back before refreshing; other codes are ignored.
        List apps = null;
        switch (msg.what) {
            case 1008:
                if (msg.obj instanceof DownloadTask2) {
                    DownloadTask2 temp = (DownloadTask2)msg.obj;
                    if (temp == null || TextUtils.isEmpty(temp.packageName)) {
                        return;
                    }
                }
                refreshOnMainThread();
                break;
            case 1015:
                AppStateHelper.refreshStates(apps = CardDataManager.getInstance().getApps());
                CardDataManager.getInstance().updateApps(apps);
                refreshOnMainThread();
                break;
            case 1040: {
                refreshOnMainThread();
                break;
            }
        }
    }

    private void refreshOnMainThread() {
        // Posting to the main handler moves notifyDataSetChanged onto the UI thread whatever
        // thread delivered the event.
        HandlerUtils.getMainHandler().post(new MainThreadRefresh(this));
    }

    /**
     * Releases banners, clears both caches and removes the error listener; the shared
     * CardDataManager is emptied too, so getCount reports whatever that cleared manager holds
     * afterwards.
     */
    public void recycle() {
        int itemCount = bannerItems.size();
        for (int i = 0; i < itemCount; ++i) {
            ((Banner)bannerItems.valueAt(i)).release();
        }
        listCache.clear();
        CardDataManager.getInstance().clear();
        ErrorHandlerManager.getInstance().removeListener(dataListener);
    }

}
