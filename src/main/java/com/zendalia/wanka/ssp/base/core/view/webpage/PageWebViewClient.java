/*
 * Drives the owner's error view and listener from WebView load events and decides which
 * navigations stay inside the WebView. statusCode carries state between callbacks: onPageStarted
 * resets it to 200, onReceivedError overwrites it, and onPageFinished hides the error view only if
 * no error arrived in between. Page start and finish are forwarded to the owner's listener when
 * one is set.
 */
package com.zendalia.wanka.ssp.base.core.view.webpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.zendalia.wanka.ssp.base.util.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
class PageWebViewClient extends NBSWebViewClient {

    final WebPageView owner;
    /**
     * Any value other than 200 means an error was reported for the current load.
     */
    private int statusCode;

    PageWebViewClient(WebPageView view) {
        this.owner = view;
    }


        @Override
        public void onPageFinished(android.webkit.WebView view, String s) {
            Logger2.debug("onPageFinished     页面加载完成    ：   "+s);
            // onReceivedError codes are the negative WebViewClient ERROR constants, so after any
            // error the error view stays shown until a later load starts and finishes cleanly.
            if (statusCode == 200) {
                owner.errorView.setVisibility(View.INVISIBLE);
            }
            if(owner.listener!=null){
                owner.listener.onPageFinished();
            }
            super.onPageFinished(view,s);

        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            Logger2.debug("onPageStarted     页面开始加载    ：   "+s);
            statusCode = 200;

            if(owner.listener!=null){
                owner.listener.onPageStarted();
            }
            super.onPageStarted(webView, s, bitmap);

        }

        @Override
        public void onReceivedError(WebView view, int i, String s1, String s2) {
            statusCode = i;
            owner.errorView.setVisibility(View.VISIBLE);
            Logger2.info("onReceivedError() \n errorCode:" + i
                    + "\n description" + s1
                    + "\n failingUrl" + s2);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any SSL error cancels the load rather than proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            Logger2.info("shouldOverrideUrlLoading   :   " + s);

            // 其他协议的链接不交给 WebView 加载
            boolean result = true;
            // The dialer is opened and the link is reported handled; with no context the link is
            // dropped but still reported handled.
            if (s.startsWith("tel:")) {
                Intent intent = new Intent(
                        "android.intent.action.DIAL", Uri.parse(s));
                if(owner.context !=null){
                    owner.context.startActivity(intent);
                }
            } else if (s.startsWith("smsto:") || s.startsWith("sms:")) {
                Intent intent = new Intent(
                        "android.intent.action.VIEW", Uri.parse(s));
                if(owner.context !=null){
                    owner.context.startActivity(intent);
                }
            }else if(s.startsWith("http://") ||s.startsWith("https://")){
                // A tapped anchor is loaded explicitly and reported handled; UNKNOWN_TYPE, which
                // the log treats as a 302 redirect, and every other type return false, so the
                // WebView follows the URL itself.
                try {
                    int hittestInt = webView.getHitTestResult().getType();
                    if(hittestInt == WebView.HitTestResult.SRC_ANCHOR_TYPE){
                        Logger2.debug("shouldOverrideUrlLoading    超链     ：   "+s);
                        webView.loadUrl(s);
                    }else if(hittestInt==WebView.HitTestResult.UNKNOWN_TYPE){
                        Logger2.debug("shouldOverrideUrlLoading     302    ：   "+s);
                        result = false;
                    }else {
                        result = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the hit test throws, the WebView loads the URL itself.
                    result = false;
                }
            }
            // Schemes other than tel, sms, smsto and http(s) reach here as true, so the WebView
            // never loads them.
            return result;
        }

}
