package com.zenlalio.android.coolmart.common.utils;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.zenlalio.android.coolmart.MainTabHelper;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.home.HomeTabPage;
import com.zenlalio.android.coolmart.software.FloatAdPage;
import com.zenlalio.android.coolmart.ui.HomePageView;

/**
 * 主页面各标签的内容：标签 tag 为序号，"0" 为首页推荐，"1" 游戏、"2" 软件为浮窗广告页（game_tab_ad /
 * soft_tab_ad 开启时加载）；页面在第一次显示时创建，建在显示它们的 Activity 上（attach）。
 */
public class MainTabManager {
    private static final SparseArray<View> pages = new SparseArray<View>();
    private static Activity activity;

    public static final TabHost.TabContentFactory tabContent = new TabHost.TabContentFactory() {
        @Override
        public View createTabContent(String tag) {
            int position = Integer.parseInt(tag);
            View page = pages.get(position);
            if (page == null) {
                if (position == 0) {
                    page = new HomeTabPage(activity);
                } else if (position == 1) {
                    FloatAdPage adPage = new FloatAdPage(activity);
                    if (PrefUtils.getBoolean("game_tab_ad", true)) {
                        new com.zenlalio.android.coolmart.game.FloatAdPresenter(adPage).loadAd();
                    }
                    page = adPage;
                } else if (position == 2) {
                    FloatAdPage adPage = new FloatAdPage(activity);
                    if (PrefUtils.getBoolean("soft_tab_ad", true)) {
                        new com.zenlalio.android.coolmart.software.FloatAdPresenter(adPage).loadAd();
                    }
                    page = adPage;
                } else {
                    page = new FrameLayout(activity);
                }
                pages.put(position, page);
            }
            return page;
        }
    };

    /** 显示主页面的 Activity 在 MainTabHelper.getView() 之前调用；为另一个 Activity 建的主页面先释放。 */
    public static void attach(Activity owner) {
        if (activity != owner) {
            MainTabHelper.releaseIfInitialized();
        }
        activity = owner;
    }

    public static void selectTab(int position) {
        HomePageView host = (HomePageView) MainTabHelper.getView().findViewById(R.id.home_page_view);
        host.setCurrentTab(position);
    }

    public static void release() {
        pages.clear();
        activity = null;
    }
}
