package com.zenlalio.android.coolmart.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenlalio.account.api.CPAccountConfig;
import com.zenlalio.android.coolmart.R;

/**
 * 酷市场启动初始化：调试开关、图片加载（Universal Image Loader）与账号 SDK。
 */
public class CoolmartInitializer {
    /** 普通图片：内存+磁盘缓存，加载中/失败显示占位图。 */
    public static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_place_holder)
            .showImageOnFail(R.drawable.icon_place_holder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /** 应用图标：同上，淡入显示。 */
    private static final DisplayImageOptions ICON_OPTIONS = new DisplayImageOptions.Builder()
            .cloneFrom(DEFAULT_OPTIONS)
            .displayer(new FadeInBitmapDisplayer(200))
            .build();

    private static final CoolmartInitializer sInstance = new CoolmartInitializer();

    public static CoolmartInitializer getInstance() {
        return sInstance;
    }

    public static void init(Application application) {
        ResourceUtils.DEBUG = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(application)
                    .defaultDisplayImageOptions(DEFAULT_OPTIONS)
                    .build());
        }
        CPAccountConfig.getInstance().init(application);
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, DEFAULT_OPTIONS);
    }

    public void loadIcon(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, ICON_OPTIONS);
    }
}
