/*
 * Lazily builds one process-wide main screen: a tab host whose tabs come from the title and icon
 * resource arrays, with per-tab icon and red-point views kept in static SparseArrays keyed by tab
 * position. getView triggers the build and returns the cached view. The red-point getters return
 * null until the build has run, and again after exit. exit clears all state, so the next getView
 * rebuilds from scratch.
 */
package com.zenlalio.android.coolmart;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenlalio.android.coolmart.common.utils.MainTabManager;
import com.zenlalio.android.coolmart.ui.HomePageView;
import com.zenlalio.android.coolmart.utils.RedPointBroadcaster;
import com.zenlalio.android.coolmart.utils.ResourceUtils;

public class MainTabHelper {

    private static boolean initialized = false;
    private static boolean viewReleased = true;
    private static View mainView = null;
    private static int[] tabTitles = null;
    private static int[] tabIcons = null;
    private static SparseArray<ImageView> tabRedPoints = null;
    private static SparseArray<TextView> tabRedTextPoints = null;
    private static SparseArray<ImageView> tabIconViews = null;

    /**
     * The initialized flag makes repeat calls no-ops, so the layout is inflated once until exit
     * resets it.
     */
    private static void init() {
        if (initialized)
            return;

        initialized = true;

        mainView = ResourceUtils.inflate(R.layout.main);
        HomePageView tabHost = (HomePageView) mainView.findViewById(R.id.home_page_view);

        tabHost.setup();

        tabTitles = ResourceUtils.getResourceIdArray(R.array.main_tab_titles);
        tabIcons = ResourceUtils.getResourceIdArray(R.array.main_tab_icons);
        tabRedPoints = new SparseArray<ImageView>();
        tabIconViews = new SparseArray<ImageView>();
        tabRedTextPoints = new SparseArray<TextView>();

        // The tab count comes from the titles array alone; the icons array is indexed by the same
        // position, so it needs at least as many entries.
        final int tabNumRes = tabTitles.length;

        for (int i = 0; i < tabNumRes; i++) {
            View tabItem = ResourceUtils.inflate(R.layout.main_tab_item);

            setTabTitle(i, tabItem);

            setTabIcon(i, tabItem);

            // Each of these two setters stores its view before calling sendRedPointUpdate, so
            // every tab sends that update twice.
            setTabRedPoint(i, tabItem);
            setTabRedTextPoint(i, tabItem);

            // The tab tag is the decimal position, e.g. "2" for the third tab, and every tab
            // shares MainTabManager.tabContent as its content.
            TabHost.TabSpec newTabSpec = tabHost.newTabSpec(String.valueOf(i))
                    .setIndicator(tabItem);
            newTabSpec.setContent(MainTabManager.tabContent);

            tabHost.addTab(newTabSpec);
        }

        mainView.findViewById(android.R.id.tabs);
    }

    private static void setTabTitle(int position, View tabItem) {
        TextView indicatorText = (TextView) tabItem.findViewById(R.id.tab_text);

        indicatorText.setText(ResourceUtils.getString(tabTitles[position]));
    }

    private static void setTabIcon(int position, View tabItem) {
        ImageView indicatorIcon = (ImageView) tabItem.findViewById(R.id.tab_icon);

        indicatorIcon.setImageResource(tabIcons[position]);
        tabIconViews.put(position, indicatorIcon);
    }

    private static void setTabRedPoint(int position, View tabItem) {
        ImageView redPoint = (ImageView) tabItem.findViewById(R.id.tab_redPoint);
        tabRedPoints.put(position, redPoint);

        RedPointBroadcaster.sendRedPointUpdate(position);
    }

    private static void setTabRedTextPoint(int position, View tabItem) {
        TextView redTextPoint = (TextView) tabItem.findViewById(R.id.tab_redTextPoint);
        tabRedTextPoints.put(position, redTextPoint);

        RedPointBroadcaster.sendRedPointUpdate(position);
    }

    public static SparseArray<TextView> getRedTextPoints() {
        return tabRedTextPoints;
    }

    public static SparseArray<ImageView> getRedPoints() {
        return tabRedPoints;
    }

    public static View getView() {
        init();
        viewReleased = false;
        return mainView;
    }

    /**
     * Drops the cached views and flags and also releases MainTabManager, so any SparseArray
     * reference obtained earlier refers to views from the discarded layout.
     */
    public static void exit() {
        mainView = null;
        tabRedPoints = null;
        tabIconViews = null;
        tabRedTextPoints = null;
        initialized = false;
        viewReleased = true;
        MainTabManager.release();
    }

    public static void selectTab(int position) {
        MainTabManager.selectTab(position);
    }

    /**
     * Calls exit only when a build has happened, so MainTabManager.release is not called when
     * nothing was built.
     */
    public static void releaseIfInitialized() {
        if (initialized)
            exit();
    }
}
