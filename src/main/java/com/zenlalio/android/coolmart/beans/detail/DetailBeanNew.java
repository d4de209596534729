/*
 * Wraps one AppBeanNew with an Integer giftKinds; giftKinds is boxed, so it is null rather than
 * zero when unset, and toString embeds the app through Object's toString.
 */
package com.zenlalio.android.coolmart.beans.detail;

import java.io.Serializable;

public class DetailBeanNew implements Serializable {
    private AppBeanNew app;
    private Integer giftKinds;

    public AppBeanNew getApp() {
        return app;
    }

    public Integer getGiftKinds() {
        return giftKinds;
    }

    public void setApp(AppBeanNew app) {
        this.app = app;
    }

    public void setGiftKinds(Integer giftKinds) {
        this.giftKinds = giftKinds;
    }

    @Override
    public String toString() {
        return "DetailBeanNew{" +
                "app=" + app +
                ", giftKinds=" + giftKinds +
                '}';
    }
}
