package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.component.txscrollview.TXGetMoreListView;

/** An app list that loads more at its end; the page holding it shows loading, list or error (ApplistRefreshListener). */
public class AppListView extends TXGetMoreListView {

    public AppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page of a list: told to show its loading spinner, the list, an error page (type 1 empty, 2 failed, 3 no network) or a toast for a further page. */
    public interface ApplistRefreshListener {
        void showLoading();

        void showError(int errorType);

        void showList();

        void showLoadFail();
    }
}
