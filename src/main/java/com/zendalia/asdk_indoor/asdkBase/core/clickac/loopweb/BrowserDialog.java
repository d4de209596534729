package com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb;

import android.app.Activity;
import android.app.Dialog;

import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;

/**
 * The landing page in a full-screen dialog over the activity; tells 3 when the page starts and 4
 * when it has loaded. (HjAdController uses it only in the SSP flavour.)
 */
public class BrowserDialog extends Dialog implements BrowserPagNative.PageStateListener {
    private final BrowserPagNative browserPag;
    private ClickAdStateChangListener listener;

    public BrowserDialog(Activity activity) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        browserPag = new BrowserPagNative(activity, this);
        setContentView(browserPag.getWebPage());
    }

    public void setWebPagLisener(ClickAdStateChangListener listener) {
        this.listener = listener;
    }

    public void load(String url, boolean reload) {
        if (reload) {
            browserPag.reload();
        } else {
            browserPag.loadUrl(url);
        }
        show();
    }

    @Override
    public void onCloseBtnClick() {
        dismiss();
    }

    @Override
    public void onWebLoadFinish() {
        if (listener != null) {
            listener.onClickAdStateChang(4);
        }
    }

    @Override
    public void onWebStartLoad() {
        if (listener != null) {
            listener.onClickAdStateChang(3);
        }
    }

    @Override
    public void onDownLoadChange(int state, String packageName) {
    }
}
