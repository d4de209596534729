package qd.tencent.assistant;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** A chrome client for newer SDKs that hands the page's progress and title on to the one it wraps. */
public class CompatWebChromeClient extends WebChromeClient {
    private final WebChromeClient callback;

    public CompatWebChromeClient(WebChromeClient callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.callback.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        this.callback.onReceivedTitle(view, title);
    }
}
