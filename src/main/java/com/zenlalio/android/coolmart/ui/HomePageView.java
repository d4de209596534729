package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * 主页面的标签容器（底部标签栏 + 内容区）。
 */
public class HomePageView extends TabHost {
    public HomePageView(Context context) {
        super(context);
    }

    public HomePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
