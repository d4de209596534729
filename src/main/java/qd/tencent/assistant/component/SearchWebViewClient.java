package qd.tencent.assistant.component;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A search web tab's pages stay in the tab; a page that fails shows the error page. */
class SearchWebViewClient extends WebViewClient {
    private final SearchWebView view;

    SearchWebViewClient(SearchWebView view) {
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        this.view.showError(2);
    }
}
