package com.miraro.appdata;

import android.content.Context;
import android.text.Spanned;

import com.zenlalio.android.coolmart.utils.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：资源文本、网络状态、时间与颜色格式。
 */
public class CommonUtils {

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return ResourceUtils.formatString(resId, args);
    }

    public static int getColor(int resId) {
        return ResourceUtils.getColor(resId);
    }

    public static int getColor(Context context, int resId) {
        return ResourceUtils.getColor(context, resId);
    }

    public static Spanned fromHtml(String html) {
        return ResourceUtils.fromHtml(html);
    }

    /** 服务端文本里的换行改为 HTML 换行。 */
    public static String formatHtml(String text) {
        return text == null ? "" : text.replace("\r\n", "<br/>").replace("\n", "<br/>");
    }

    public static boolean isNetworkAvailable() {
        return ResourceUtils.isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return ResourceUtils.isNetworkAvailable();
    }

    public static void openNetworkSettings(Context context) {
        ResourceUtils.openNetworkSettings(context);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** 去掉颜色值的 "#"；keepAlpha 为 false 时也去掉 8 位颜色的前两位透明度。 */
    public static String trimColorPrefix(String color, boolean keepAlpha) {
        if (color == null) {
            return null;
        }
        String hex = color.startsWith("#") ? color.substring(1) : color;
        if (!keepAlpha && hex.length() == 8) {
            hex = hex.substring(2);
        }
        return hex;
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** 检查更新时间的存储键后缀：按天区分，如 "20261216"。 */
    public static String getCheckTimeKeySuffix() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /** 前一天的检查更新时间键后缀，用于清理旧值。 */
    public static String getOldCheckTimeKeySuffix() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
    }
}
