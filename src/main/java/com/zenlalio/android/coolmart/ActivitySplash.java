package com.zenlalio.android.coolmart;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.miraro.appdata.CommonUtils;
import com.zenlalio.android.coolmart.beans.SplashBean;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.utils.CoolmartInitializer;
import com.zenlalio.android.coolmart.utils.JumpUtils;

/**
 * 闪屏：显示 splash_cache 中当前有效的闪屏图片 2 秒后进入主页面，点击图片时进入主页面并按其 jump_type/jump_id
 * 跳转；没有有效图片时直接进入。每次都在后台刷新 splash_cache，供下次启动。
 */
public class ActivitySplash extends BaseActivity {
    static final long SPLASH_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable enterMain = new Runnable() {
        @Override
        public void run() {
            MainActivity.start(ActivitySplash.this, getPageSource());
            finishPage(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SplashBean.SPlashItem item = findCurrentItem(PrefUtils.getString("splash_cache"), System.currentTimeMillis());
        if (CommonUtils.isNetworkAvailable()) {
            ProtocolActivity.refreshSplashData();
        }
        if (item == null) {
            enterMain.run();
            return;
        }
        setContentView(R.layout.activity_splash);
        ImageView splashImage = (ImageView) findViewById(R.id.splash_image);
        CoolmartInitializer.getInstance().displayImage(item.getPic(), splashImage, CoolmartInitializer.DEFAULT_OPTIONS);
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(enterMain);
                enterMain.run();
                JumpUtils.jump(ActivitySplash.this, item.getJump_type(), item.getJump_id(), getPageName());
            }
        });
        handler.postDelayed(enterMain, SPLASH_MILLIS);
    }

    /** 缓存中第一个在有效期内（beginTime ≤ now ≤ expireTime）的闪屏项，没有则为 null。 */
    static SplashBean.SPlashItem findCurrentItem(String splashCache, long now) {
        if (TextUtils.isEmpty(splashCache)) {
            return null;
        }
        try {
            SplashBean bean = new Gson().fromJson(splashCache, SplashBean.class);
            if (bean == null || bean.getList() == null) {
                return null;
            }
            for (SplashBean.SPlashItem item : bean.getList()) {
                if (item.getBeginTime() != null && item.getBeginTime() > now) {
                    continue;
                }
                if (item.getExpireTime() != null && item.getExpireTime() < now) {
                    continue;
                }
                if (!TextUtils.isEmpty(item.getPic())) {
                    return item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(enterMain);
    }

    @Override
    public String getPageName() {
        return "Splash";
    }
}
