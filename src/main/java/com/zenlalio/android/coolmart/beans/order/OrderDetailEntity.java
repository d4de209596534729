/*
 * Wraps one order detail together with a separate gift-kinds count.
 */
package com.zenlalio.android.coolmart.beans.order;

import java.io.Serializable;

public class OrderDetailEntity implements Serializable{
    private OrderDetailBean subscribe;
    /**
     * Independent of the giftKinds inside the wrapped OrderDetailBean; setting one never updates
     * the other.
     */
    private Integer giftKinds;

    public Integer getGiftKinds() {
        return giftKinds;
    }

    public OrderDetailBean getSubscribe() {
        return subscribe;
    }

    public void setGiftKinds(Integer giftKinds) {
        this.giftKinds = giftKinds;
    }

    public void setSubscribe(OrderDetailBean subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * OrderDetailBean declares no toString, so the subscribe part prints as its class name and
     * hash code.
     */
    @Override
    public String toString() {
        return "OrderDetailEntity{" +
                "subscribe=" + subscribe +
                ", giftKinds=" + giftKinds +
                '}';
    }
}
