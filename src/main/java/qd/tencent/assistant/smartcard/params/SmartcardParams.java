package qd.tencent.assistant.smartcard.params;

import android.view.View;

import com.tencent.assistant.model.AppListParams;

/** What a card view is made with: the page's statistics ids, the list it sits in and its list data. */
public class SmartcardParams {
    private int pageId;
    private int sceneId;
    private long statSlot;
    private String slot;
    private View rootView;
    private AppListParams cardInfo;

    public SmartcardParams setParams(int pageId, int sceneId, long statSlot, String slot) {
        this.pageId = pageId;
        this.sceneId = sceneId;
        this.statSlot = statSlot;
        this.slot = slot;
        return this;
    }

    public SmartcardParams setParentView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    public SmartcardParams setListParams(AppListParams cardInfo) {
        this.cardInfo = cardInfo;
        return this;
    }

    public long getStatSlot() {
        return this.statSlot;
    }

    public View getRootView() {
        return this.rootView;
    }

    public AppListParams getCardInfo() {
        return this.cardInfo;
    }
}
