package com.zenlalio.android.coolmart.statis;

import android.app.Activity;

/**
 * 统计接口
 */
public class StatisAgent {

    /**
     * 周期性调用的统计入口
     */
    public static void onResume(Activity context) {
    }

    /**
     * 周期性调用的统计出口
     */
    public static void onPause(Activity context) {
    }

    /**
     * 页面统计入口
     */
    public static void onPageStart(String name) {
    }

    /**
     * 页面统计出口
     */
    public static void onPageEnd(String name) {
    }

    /**
     * 计数事件
     */
    public static void onEvent(String eventId, String label) {
    }

    /**
     * 计算事件TAG
     */
    public static void onEventTag(String Tag) {
    }

    /**
     * 计算事件值
     */
    public static void onEventValue(String eventId, int count) {
    }
}
