package com.tencent.assistant.js;

import qd.tencent.assistant.web.WebViewHost;

/**
 * A web page's bridge to the app: its version goes into the user agent, and the page's own
 * "onResume"/"onPause" script functions hear when the view showing it shows or hides.
 */
public class JsBridge {
    private static final int VERSION = 1;
    private final WebViewHost host;

    public JsBridge(WebViewHost host) {
        this.host = host;
    }

    /** Added to the user agent ("/qqdownloader/<version>") so pages know the bridge. */
    public int getVersion() {
        return VERSION;
    }

    public void onResume() {
        callPage("onResume");
    }

    public void onPause() {
        callPage("onPause");
    }

    private void callPage(String function) {
        if (this.host.getWebView() != null && this.host.getWebView().getUrl() != null) {
            this.host.getWebView().loadUrl("javascript:if(window." + function + ")window." + function + "()");
        }
    }
}
