package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.detail.SubscribeBean;

import java.util.Observable;

/**
 * Tells every open page (order lists, order detail, recommendations) that a game's subscribe status
 * changed; observers get the changed SubscribeBean.
 */
public class SubscribeObservable extends Observable {
    private static SubscribeObservable instance;

    public static synchronized SubscribeObservable getInstance() {
        if (instance == null) {
            instance = new SubscribeObservable();
        }
        return instance;
    }

    public void updateSubscribe(SubscribeBean subscribeBean) {
        setChanged();
        notifyObservers(subscribeBean);
    }
}
