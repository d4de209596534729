package com.miraro.appdata;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenlalio.android.coolmart.jsbridge.AppStatusHandler;
import com.zenlalio.android.coolmart.jsbridge.JsBridgeUtils;
import com.zenlalio.android.coolmart.jsbridge.JsCallback;
import com.zenlalio.android.coolmart.jsbridge.JsResponseCallback;
import com.zenlalio.android.coolmart.jsbridge.beans.ClientParam;
import com.zenlalio.android.coolmart.jsbridge.beans.JsBean;
import com.zenlalio.android.coolmart.webview.jsbridge.beans.JsParam;

import java.util.HashMap;

/**
 * 页面以 cool_js_call_client/&lt;方法名&gt;/&lt;json&gt; 发起调用（json 里有 callBackName、data，
 * 可带 registerJsFunName），本类找到按名称注册的处理方法，处理完后以
 * javascript:callBackName({"rtnCode":..,"rtnMsg":..}) 回调页面。
 */
public class JsBridgeNativeImpl implements JsBridgeNative {

    /** The store's own pages, the only ones the bridge answers: it hands them the user's info. */
    private static final String STORE_PAGES = "static.appmarket.example";

    private WebView webView;
    private final HashMap<String, JsResponseCallback> handlers = new HashMap<String, JsResponseCallback>();
    /**
     * The page function named by the last call's registerJsFunName; sendMessage calls it.
     */
    private String registerJsFunName;

    public JsBridgeNativeImpl(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url) || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onBridgeReady();
            }
        });
        registerHandler("getUserInfo", new JsResponseCallback() {
            @Override
            public void onResult(String data, JsCallback function) {
                function.onCallback(ClientParam.REQUEST_OK, JsBridgeUtils.getJsBean());
            }
        });
        registerHandler("checkAppStatus", new AppStatusHandler());
    }

    @Override
    public void registerHandler(String name, JsResponseCallback handler) {
        handlers.put(name, handler);
    }

    @Override
    public void onBridgeReady() {
        Log.d("Js_Bridge", "bridge ready: " + (webView == null ? null : webView.getUrl()));
    }

    /**
     * Returns false for a url that is no bridge call, so the page loads it as usual. A call from a page that is not
     * the store's own (over https) is taken and left unanswered.
     */
    @Override
    public boolean handleUrl(String url) {
        if (url == null || webView == null) {
            return false;
        }
        String callUrl = JsBridgeUtils.decodeReturnUrl(url);
        if (!callUrl.startsWith("cool_js_call_client/")) {
            return false;
        }
        Uri page = Uri.parse(String.valueOf(webView.getUrl()));
        if (!"https".equals(page.getScheme()) || !STORE_PAGES.equals(page.getHost())) {
            return true;
        }
        String funName = JsBridgeUtils.getFunctionName(callUrl);
        final JsParam param = JsBridgeUtils.parseCallParams(callUrl);
        if (param != null && param.registerJsFunName != null) {
            registerJsFunName = param.registerJsFunName;
        }
        JsResponseCallback handler = handlers.get(funName);
        JsCallback callback = new JsCallback() {
            @Override
            public void onCallback(int errorCode, JsBean rtnMsg) {
                if (param == null || param.callBackName == null) {
                    return;
                }
                ClientParam result = new ClientParam();
                result.rtnCode = errorCode;
                result.rtnMsg = rtnMsg;
                callJs(param.callBackName + "(" + toJson(result) + ")");
            }
        };
        if (handler == null) {
            callback.onCallback(ClientParam.REQUEST_ERROR, null);
        } else {
            handler.onResult(param == null ? null : param.data, callback);
        }
        return true;
    }

    @Override
    public void callJs(String jsParam) {
        if (webView != null) {
            webView.loadUrl("javascript:" + jsParam);
        }
    }

    @Override
    public void sendMessage(String message) {
        if (registerJsFunName != null) {
            callJs(registerJsFunName + "(" + message + ")");
        }
    }

    @Override
    public void release() {
        handlers.clear();
        webView = null;
    }

    private static String toJson(ClientParam result) {
        String msg = result.rtnMsg == null ? "" : result.rtnMsg.toJson();
        return "{\"rtnCode\":" + result.rtnCode + ",\"rtnMsg\":" + (msg.length() == 0 ? "null" : msg) + "}";
    }
}
