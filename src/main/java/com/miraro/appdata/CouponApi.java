package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.welfare.CouponsEntity;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * The store's coupon calls: the signed-in user's coupons (usable or expired, by page) and claiming one.
 */
public class CouponApi {

    public Observable<ApiResponse<String>> receiveCoupon(final String couponId) {
        return ApiManager.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Map<String, String> form = new HashMap<>();
                form.put("couponId", couponId);
                form.put("uid", AccountManager2.getInstance().getUid());
                form.put("token", AccountManager2.getInstance().getToken());
                return ApiManager.post("coupon/receive", form);
            }
        }, String.class);
    }

    public Observable<ApiResponse<CouponsEntity>> getCoupons(final boolean expired, final int page) {
        return ApiManager.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("uid", AccountManager2.getInstance().getUid());
                params.put("token", AccountManager2.getInstance().getToken());
                params.put("expired", expired ? "1" : "0");
                params.put("page", String.valueOf(page));
                return ApiManager.get("coupon/list", params);
            }
        }, CouponsEntity.class);
    }
}
