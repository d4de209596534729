/*
 * Pairs an app with a subscription record as one list item, storing and returning the two
 * references exactly as given.
 */
package com.zenlalio.android.coolmart.beans.order;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.beans.detail.SubscribeBean;

import java.io.Serializable;

public class OrderBean implements Serializable{
    private AppBeanNew app;
    private SubscribeBean subscribe;

    public AppBeanNew getApp() {
        return app;
    }

    public SubscribeBean getSubscribe() {
        return subscribe;
    }

    public void setApp(AppBeanNew app) {
        this.app = app;
    }

    public void setSubscribe(SubscribeBean subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * The output relies on the toString of both referenced objects, and a null field prints as
     * null.
     */
    @Override
    public String toString() {
        return "OrderBean{" +
                "app=" + app +
                ", subscribe=" + subscribe +
                '}';
    }
}
