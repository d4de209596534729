/*
 * Maps string route codes to the Activity classes they open. A static HashMap is filled once
 * during class initialization, keyed by the strings the public code fields hold at that moment.
 * getActivityClass is a plain lookup that returns null for any code with no entry, null included.
 */
package com.zenlalio.android.coolmart.common.utils;

import com.zenlalio.android.coolmart.WebViewActivity;
import com.zenlalio.android.coolmart.boardList.BoardListActivity;
import com.zenlalio.android.coolmart.common.SpecialListActivity;
import com.zenlalio.android.coolmart.detailpage.AppDetailActivity;
import com.zenlalio.android.coolmart.game.GameRecFeedsActivity;
import com.zenlalio.android.coolmart.gift.Datail.ActivityListActivity;
import com.zenlalio.android.coolmart.gift.WelfareCenterActivity;
import com.zenlalio.android.coolmart.giftdetail.GameSpecialAreaActivity;
import com.zenlalio.android.coolmart.hotspecial.HotSpecialHomeActivity;
import com.zenlalio.android.coolmart.reserve.ReserveActivity;
import com.zenlalio.android.coolmart.search.SearchActivity;

import java.util.HashMap;

public class ActivityRouter   {

    private static HashMap<String, Class<?>> activityClasses = new HashMap<>();

    /**
     * These code fields are not final, and reassigning one after class initialization leaves the
     * map keyed by the old string.
     */
    public static String APP_DETAIL = "1"; // 跳转APP详情页
    public static String BOARD = "2"; // 板块
    public static String SPECIAL_LIST = "3"; //专题列表
    public static String WEB_VIEW = "4"; //webView
    /**
     * Route "5" is never registered, so getActivityClass returns null for it.
     */
    public static String ROUTE_TYPE_5 = "5"; //空跳转
    public static String HOT_SPECIAL = "6"; //热门专题列表
    public static String WELFARE_CENTER = "7"; //礼包（福利）
    public static String RESERVE = "8"; //预约
    public static String ACTIVITY_LIST = "9"; //活动列表
    /**
     * This code shares BoardListActivity with BOARD, so codes "2" and "10" open the same screen.
     */
    public static String BOARD_LIST_10 = "10";
    public static String GAME_REC_FEEDS = "11"; //游戏推荐
    public static String SEARCH = "12"; //搜索页面
    public static String GAME_SPECIAL_AREA = "13";

    static {
        registerActivities();
    }

    private static void registerActivities() {
        activityClasses.put(APP_DETAIL, AppDetailActivity.class);
        activityClasses.put(BOARD, BoardListActivity.class);
        activityClasses.put(SPECIAL_LIST, SpecialListActivity.class);
        activityClasses.put(WEB_VIEW, WebViewActivity.class);
        activityClasses.put(HOT_SPECIAL, HotSpecialHomeActivity.class);
        activityClasses.put(WELFARE_CENTER, WelfareCenterActivity.class);
        activityClasses.put(RESERVE, ReserveActivity.class);
        activityClasses.put(ACTIVITY_LIST, ActivityListActivity.class);
        activityClasses.put(BOARD_LIST_10, BoardListActivity.class);
        activityClasses.put(GAME_REC_FEEDS, GameRecFeedsActivity.class);
        activityClasses.put(SEARCH, SearchActivity.class);
        activityClasses.put(GAME_SPECIAL_AREA, GameSpecialAreaActivity.class);
    }

    public static Class<?> getActivityClass(String routeType) {
        return activityClasses.get(routeType);
    }

}
