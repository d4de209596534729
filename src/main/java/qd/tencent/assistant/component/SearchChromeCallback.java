package qd.tencent.assistant.component;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** A search web tab's load progress on its bar, the bar gone once the page is in. */
class SearchChromeCallback extends WebChromeClient {
    private final SearchWebView view;

    SearchChromeCallback(SearchWebView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        this.view.progressBar.setProgress(newProgress);
        this.view.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
