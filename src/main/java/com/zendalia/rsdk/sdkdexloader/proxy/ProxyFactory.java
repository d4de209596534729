package com.zendalia.rsdk.sdkdexloader.proxy;

import android.content.Context;

import com.zendalia.rsdk.report.raw.inner.DefaultSdkProxy;
import com.zendalia.rsdk.sdkdexloader.HjSDKInterface;

/** Hands out the report SDK's implementation, built in (no plug-in is loaded). */
public class ProxyFactory {
    private static ProxyFactory sInstance;
    private final Context mContext;

    private ProxyFactory(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ProxyFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ProxyFactory(context);
        }
        return sInstance;
    }

    public HjSDKInterface getProxy() {
        return new DefaultSdkProxy(mContext);
    }
}
