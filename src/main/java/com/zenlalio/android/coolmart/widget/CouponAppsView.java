package com.zenlalio.android.coolmart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.beans.welfare.CouponsBean;
import com.zenlalio.android.coolmart.download.APKBean;

import java.util.Map;

/**
 * On a coupon's detail page: the games the coupon is for, and its claim / use button
 * (ReceiveConponsButton) with the page's statistics parameters.
 */
public class CouponAppsView extends LinearLayout {
    private final TextView appsText;
    private final ReceiveConponsButton button;

    public CouponAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        appsText = new TextView(context);
        appsText.setTextSize(13);
        addView(appsText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        button = new ReceiveConponsButton(context, null);
        button.setGravity(Gravity.CENTER);
        button.setId(R.id.coupon_apps_button);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindApps(int couponType, CouponsBean coupon, Map<String, String> params) {
        if (coupon == null || coupon.getApps() == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (AppBeanNew app : coupon.getApps()) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(app.getAppName());
        }
        appsText.setText(names);
        APKBean apkBean = new APKBean();
        if (params != null) {
            apkBean.setPackageName(params.get("pkg"));
            apkBean.setPageSource(params.get("pageSource"));
            apkBean.setPageName(params.get("pageName"));
            apkBean.setWidgetName(params.get("widget"));
            apkBean.setLocationIndex(params.get("position"));
        }
        apkBean.setCouponId(coupon.getCouponId());
        button.setCoupon(couponType, coupon, apkBean);
    }
}
