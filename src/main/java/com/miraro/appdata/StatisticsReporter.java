package com.miraro.appdata;

import android.text.TextUtils;

import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.download.APKBean;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The store's page statistics: page views, clicks, exposures and download clicks. Every report is one
 * event (a name and its fields) posted as JSON to the statistics server on a worker thread.
 */
public class StatisticsReporter {

    static final String EVENT_URL = "https://analytics.example/api/v1/event";

    /** Posts one event; failures are only logged, a report never reaches the caller's flow. */
    public static void send(final String event, final Map<String, String> params) {
        ThreadPoolUtils.execute(() -> {
            HttpURLConnection connection = null;
            try {
                JSONObject body = new JSONObject();
                body.put("event", event);
                body.put("params", new JSONObject(params));
                body.put("time", System.currentTimeMillis());
                connection = (HttpURLConnection) new URL(EVENT_URL).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
                connection.getResponseCode();
            } catch (Exception e) {
                Logger2.d("StatisticsReporter", "send " + event + " failed: " + e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    private static Map<String, String> fields(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return map;
    }

    /** A page shown: its type, where it came from, its name and key, and the item it shows. */
    public static void reportPage(String type, String fromPage, String pageName, String pageKey, String itself,
                                  String pkg, String bdMeta, String keyword, String extra) {
        send("page", fields("type", type, "fromPage", fromPage, "pageName", pageName, "pageKey", pageKey,
                "itself", itself, "pkg", pkg, "bdMeta", bdMeta, "keyword", keyword, "extra", extra));
    }

    public static void reportClick(String fromPage, String pageName, String action, String position, String extra) {
        send("click", fields("fromPage", fromPage, "pageName", pageName, "action", action, "position", position,
                "extra", extra));
    }

    /** A click on an item of a list: widget, 1-based position, the item's package and meta. */
    public static void reportItemClick(String fromPage, String pageName, String widget, String position, String pkg,
                                       String bdMeta) {
        send("item_click", fields("fromPage", fromPage, "pageName", pageName, "widget", widget, "position", position,
                "pkg", pkg, "bdMeta", bdMeta));
    }

    public static void reportItemExposure(String fromPage, String pageName, String widget, String position, String pkg,
                                          String bdMeta) {
        send("item_exposure", fields("fromPage", fromPage, "pageName", pageName, "widget", widget,
                "position", position, "pkg", pkg, "bdMeta", bdMeta));
    }

    /** An item shown, with the jump it leads to. */
    public static void reportExposure(String type, String sourcePage, String pageName, String widget, String locationIndex,
                                      String pkg, String bdMeta, String title, String jumpType, String jumpData,
                                      String position, String subPosition) {
        send("exposure", fields("type", type, "sourcePage", sourcePage, "pageName", pageName, "widget", widget,
                "locationIndex", locationIndex, "pkg", pkg, "bdMeta", bdMeta, "title", title, "jumpType", jumpType,
                "jumpData", jumpData, "position", position, "subPosition", subPosition));
    }

    public static void reportTabSelected(String fromPage, String pageName, String tab, String position, String tabName) {
        send("tab_selected", fields("fromPage", fromPage, "pageName", pageName, "tab", tab, "position", position,
                "tabName", tabName));
    }

    public static void reportWidgetClick(String type, String pageSource, String pageName, String widget, String position,
                                         String pkg, String ref) {
        send("widget_click", fields("type", type, "pageSource", pageSource, "pageName", pageName, "widget", widget,
                "position", position, "pkg", pkg, "ref", ref));
    }

    public static void reportDownloadClick(String type, String pkg, String appName, String pid, String versionCode,
                                           String pageSource, String ref, String pageName, String widget, String position) {
        send("download_click", fields("type", type, "pkg", pkg, "appName", appName, "pid", pid,
                "versionCode", versionCode, "pageSource", pageSource, "ref", ref, "pageName", pageName,
                "widget", widget, "position", position));
    }

    /** A download-button click with everything the app's APKBean knows of where it was shown. */
    public static void reportDownloadClick(String type, String pkg, String appName, String source, String versionCode,
                                           String pageSource, String bdMeta, String pageName, String widget,
                                           String locationIndex, String queryKeyword, String pageLocation,
                                           String itemLocation, String title, String srcPkgName, String srcAppName,
                                           String downloadMorePageSource) {
        send("download_click", fields("type", type, "pkg", pkg, "appName", appName, "source", source,
                "versionCode", versionCode, "pageSource", pageSource, "bdMeta", bdMeta, "pageName", pageName,
                "widget", widget, "position", locationIndex, "queryKeyword", queryKeyword, "pageLocation", pageLocation,
                "itemLocation", itemLocation, "title", title, "srcPkgName", srcPkgName, "srcAppName", srcAppName,
                "downloadMorePageSource", downloadMorePageSource));
    }

    /** The report fields an app carries (where it is shown). */
    public static Map<String, String> buildParams(APKBean apkBean) {
        if (apkBean == null) {
            return new LinkedHashMap<>();
        }
        return fields("pkg", apkBean.getPackageName(), "pid", apkBean.getPid(), "pageSource", apkBean.getPageSource(),
                "pageName", apkBean.getPageName(), "widget", apkBean.getWidgetName(),
                "position", apkBean.getLocationIndex(), "bdMeta", apkBean.getBdMeta());
    }

    /** A click on an app, reported with the fields it carries. */
    public static void reportClick(APKBean apkBean) {
        if (apkBean != null) {
            send("item_click", buildParams(apkBean));
        }
    }

    /** An app's event (its eventType, e.g. a coupon claimed), with the fields it carries. */
    public static void reportEvent(APKBean apkBean) {
        if (apkBean != null) {
            Map<String, String> params = buildParams(apkBean);
            params.put("eventType", String.valueOf(apkBean.getEventType()));
            params.put("couponId", TextUtils.isEmpty(apkBean.getCouponId()) ? "" : apkBean.getCouponId());
            send("app_event", params);
        }
    }

    /** An app shown on screen. */
    public static void reportExposure(APKBean apkBean) {
        if (apkBean != null) {
            send("item_exposure", buildParams(apkBean));
        }
    }
}
