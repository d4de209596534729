package qd.tencent.assistant.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

/** What a web page's script bridge may ask of the view or screen showing the page. */
public interface WebViewHost {
    WebView getWebView();

    void setTitle(String title);

    View getFooterView();

    void setTitleVisible(boolean visible);

    void finish();

    void openInBrowser();

    Activity getActivity();
}
