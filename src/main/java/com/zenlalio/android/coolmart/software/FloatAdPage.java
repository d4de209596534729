package com.zenlalio.android.coolmart.software;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.FloatAdBean;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.utils.CoolmartInitializer;
import com.zenlalio.android.coolmart.utils.JumpUtils;

/**
 * 游戏、软件标签页：FloatAdPresenter 加载的浮窗广告，点击按广告的 jumpType/jumpId 跳转。
 */
public class FloatAdPage extends FrameLayout implements FloatAdContract.FloatAdView {
    private final ImageView floatAdView;

    public FloatAdPage(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_ad_page, this, true);
        floatAdView = (ImageView) findViewById(R.id.float_ad);
    }

    @Override
    public void showAd(final FloatAdBean bean) {
        floatAdView.setVisibility(VISIBLE);
        CoolmartInitializer.getInstance().displayImage(bean.getAdPicUrl(), floatAdView, CoolmartInitializer.DEFAULT_OPTIONS);
        floatAdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jump(getContext(), String.valueOf(bean.getJumpType()), bean.getJumpId(), "float_ad");
            }
        });
    }

    @Override
    public void onLoadFailed() {
        Logger2.e("FloatAdPage", "float ad not loaded");
    }
}
