package com.zenlalio.android.coolmart.statis;

import android.content.Context;

import com.zenlalio.appdata.AppDataAgent;
import com.zenlalio.appdata.object.AppEvent;

import java.util.HashMap;

/**
 * 统计事件发送：每个事件作为 AppEvent 交给 AppDataAgent，由它保存并上报到统计服务器。
 */
public class StatisSender {

    /** 页面事件，如退出首页（30, "home", {Quittype:60}）。 */
    public static void sendEvent(Context context, int eventId, String event, HashMap<String, String> params) {
        AppEvent appEvent = new AppEvent(context, eventId, event);
        appEvent.addValueSet(params);
        AppDataAgent.onEvent(context, appEvent);
    }

    /** 与某个应用相关的事件（下载、安装结果等）。 */
    public static void sendEvent(Context context, long eventId, String event, String appId, HashMap<String, String> params) {
        AppEvent appEvent = new AppEvent(context, eventId, event);
        appEvent.addValue("appId", appId);
        appEvent.addValueSet(params);
        AppDataAgent.onEvent(context, appEvent);
    }

    /** 用户动作（启动、点击下载等），actionId 为动作编号。 */
    public static void sendAction(Context context, int actionId, String appId, HashMap<String, String> params) {
        AppEvent appEvent = new AppEvent(context, actionId, "action_" + actionId);
        appEvent.addValue("appId", appId);
        appEvent.addValueSet(params);
        AppDataAgent.onEvent(context, appEvent);
    }
}
