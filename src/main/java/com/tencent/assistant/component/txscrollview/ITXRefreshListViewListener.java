package com.tencent.assistant.component.txscrollview;

/**
 * Hears a pull-to-refresh list ask for data: ScrollState_FromStart when the user pulls the top down
 * to refresh, ScrollState_FromEnd when the end of the list is reached and more is to be loaded.
 */
public interface ITXRefreshListViewListener {

    void onScrollStateChanged(TXScrollViewBase.ScrollState scrollState);
}
