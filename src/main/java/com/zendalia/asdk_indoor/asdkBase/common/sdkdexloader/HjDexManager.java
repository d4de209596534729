package com.zendalia.asdk_indoor.asdkBase.common.sdkdexloader;

import android.content.Context;

import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdControlInterface;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.core.adProxy.HjAdController;

/** Hands each ad its controller, the built-in HjAdController. */
public class HjDexManager {
    private static HjDexManager instance;

    private HjDexManager() {
    }

    public static synchronized HjDexManager getInstance(Context context) {
        if (instance == null) {
            instance = new HjDexManager();
        }
        return instance;
    }

    public AdControlInterface getAdControl(Context context, String adslot_id, AdStateChangListener listener) {
        return new HjAdController(context, adslot_id, listener);
    }
}
