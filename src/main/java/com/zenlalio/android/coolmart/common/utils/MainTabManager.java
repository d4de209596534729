package com.zenlalio.android.coolmart.common.utils;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.zenlalio.android.coolmart.MainTabHelper;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.home.HomeTabPage;
import com.zenlalio.android.coolmart.ui.HomePageView;

/**
 * 主页面各标签的内容：标签 tag 为序号，"0" 为首页推荐；页面在第一次显示时创建。
 */
public class MainTabManager {
    private static final SparseArray<View> pages = new SparseArray<View>();

    public static final TabHost.TabContentFactory tabContent = new TabHost.TabContentFactory() {
        @Override
        public View createTabContent(String tag) {
            int position = Integer.parseInt(tag);
            View page = pages.get(position);
            if (page == null) {
                HomePageView host = (HomePageView) MainTabHelper.getView().findViewById(R.id.home_page_view);
                if (position == 0) {
                    page = new HomeTabPage(host.getContext());
                } else {
                    page = new FrameLayout(host.getContext());
                }
                pages.put(position, page);
            }
            return page;
        }
    };

    public static void selectTab(int position) {
        HomePageView host = (HomePageView) MainTabHelper.getView().findViewById(R.id.home_page_view);
        host.setCurrentTab(position);
    }

    public static void release() {
        pages.clear();
    }
}
