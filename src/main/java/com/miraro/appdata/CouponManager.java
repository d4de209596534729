package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.welfare.CouponsBean;

import java.util.Observable;

/**
 * Tells the open coupon lists that a coupon changed (claimed); observers get the CouponsBean.
 */
public class CouponManager extends Observable {
    private static CouponManager instance;

    public static synchronized CouponManager getInstance() {
        if (instance == null) {
            instance = new CouponManager();
        }
        return instance;
    }

    public void updateCoupon(CouponsBean coupon) {
        setChanged();
        notifyObservers(coupon);
    }
}
