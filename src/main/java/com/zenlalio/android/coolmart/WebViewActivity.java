package com.zenlalio.android.coolmart;

import android.os.Bundle;

import com.zenlalio.android.coolmart.webview.jsbridge.JsBridgeWebView;

/**
 * 网页页面：加载 extra "url"（隐私政策、用户协议、H5 活动页）。
 */
public class WebViewActivity extends BaseActivity {
    private JsBridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page's cool_js_call_client/ calls are answered by the bridge, which is also its WebViewClient.
        webView = new JsBridgeWebView(this, null);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.release();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "WebView";
    }
}
