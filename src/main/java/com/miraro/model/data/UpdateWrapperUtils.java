/*
 * Builds the request strings for update checks and passes each finished string through
 * StringUtils2.compressToBase64. The two URL builders take the query from
 * RequestBuilder.buildRequestParams and may append one extra name=value pair. The two body
 * builders look up each app's installed package and save the source version they report through
 * AppDatabase. They then write one item element per app inside a single root element, with
 * attributes appAlias, swv, now, versionCode and signMd5. The list builder skips apps it cannot
 * describe, while the single-app builder returns null for them.
 */
package com.miraro.model.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.miraro.log.Logger2;
import com.miraro.sdk.provider.AppDatabase;
import com.miraro.util.StringUtils2;
import com.miraro.util.RequestBuilder;

import java.util.List;

/**
 * <p>更新请求：根据传递的参数组装请求串和包体，并进行压缩处理</p>
 */
public final class UpdateWrapperUtils {

    /**
     * The & is replaced first so that entities made by later steps are not escaped again. For
     * example, a<b becomes a&lt;b, whereas escaping & last would give a&amp;lt;b. String.valueOf
     * turns a null input into the text null.
     */
    private static String escapeXml(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * 组装请求参数并进行压缩处理
     *
     * @param context   上下文
     * @param iuc       接口标识
     * @param type      请求类型标识
     * @param param1    参数1
     * @param param2    参数2
     * @return          压缩后的查询字符串
     */
    public static String buildSignedUrl(Context context, String iuc, String type,
                                        String param1, String param2) {
        String params = RequestBuilder.buildRequestParams(context, iuc, type, param1, param2);
        return StringUtils2.compressToBase64(params);
    }

    /**
     * 组装请求参数并额外加入1组自定义参数，再进行压缩处理
     *
     * @param context       上下文
     * @param iuc           接口标识
     * @param type          请求类型标识
     * @param param1        参数1
     * @param param2        参数2
     * @param customParam   自定义的参数名
     * @param customValut   自定义的参数值
     * @return              压缩后的查询字符串
     */
    public static String buildSignedUrlWithParam(Context context, String iuc, String type,
                                                 String param1, String param2,
                                                 String customParam, String customValut) {
        String params = RequestBuilder.buildRequestParams(context, iuc, type, param1, param2);
        // The pair is appended as-is, with no URL encoding. With params a=1, customParam k and
        // customValut v, the result is a=1&k=v. A null name or value appears as the text null.
        params = new StringBuilder(String.valueOf(params)).append("&").append(customParam).append("=").append(customValut).toString();
        return StringUtils2.compressToBase64(params);
    }

    /**
     * 组装多个应用的更新检测包体
     * @param context       上下文
     * @param items         需要进行检测的UpdateInfo对象集合
     * @return 压缩后的字符串
     */
    public static String buildUpdateBodyList(Context context, List<UpdateInfo> items) {
        // An empty list is handled the same as a missing argument: it is logged and null is
        // returned.
        if (context == null || items == null || items.isEmpty()) {
            Logger2.info("UpdateWrapperUtils wrapperUpdateBody()-->input param, content:" + context + ", updateItems: " + items);
            return null;
        }

        StringBuffer buf = new StringBuffer();
        buf.append("<icoolme>");
        for (UpdateInfo updateInfo : items) {
            String srcVersion = updateInfo.getSrcVersion();
            String now = "";
            String versionCode = "";
            PackageInfo pinfo = null;

            try {
                // If no package is installed under the appAlias, a NameNotFoundException is
                // thrown. The catch below skips that app and continues with the next one.
                pinfo = context.getPackageManager().getPackageInfo(updateInfo.getAppAlias(), PackageManager.GET_ACTIVITIES);
                // An empty requested version falls back to the installed versionName. For example,
                // with srcVersion "" and installed version 2.1, both swv and now become 2.1.
                if (TextUtils.isEmpty(srcVersion))
                    srcVersion = pinfo.versionName;
                now = pinfo.versionName;
                // Appending the int to "" turns it into a string, so after a successful lookup
                // versionCode is never empty. For example, 21 becomes "21".
                versionCode = "" + pinfo.versionCode;

                AppDatabase db = AppDatabase.getInstance(context);
                // The version is saved before the emptiness check below, so it is stored even for
                // an app whose element is then left out.
                db.saveAppVersion(updateInfo.getAppAlias(), srcVersion);
            } catch (PackageManager.NameNotFoundException pnfe) {
                Logger2.info("UpdateWrapperUtils wrapperUpdateBody()-->NameNotFoundException: " + pnfe.getMessage());
                continue;
            }

            // After a successful lookup, versionCode is never empty, and srcVersion is empty only
            // when versionName is. So this check, in effect, drops apps whose installed
            // versionName is null or empty.
            if (!TextUtils.isEmpty(srcVersion) && !TextUtils.isEmpty(now) && !TextUtils.isEmpty(versionCode)) {
                buf.append("<item ");
                // One element looks like <item appAlias="pkg" swv="2.0" now="2.1" versionCode="21"
                // signMd5="..."></item>, with the version strings escaped.
                buf.append("appAlias=\"" + updateInfo.getAppAlias() + "\"");
                buf.append(" swv=\"" + escapeXml(srcVersion) + "\"");
                buf.append(" now=\"" + escapeXml(now) + "\"");
                buf.append(" versionCode=\"" + versionCode + "\"");
                buf.append(" signMd5=\"" + RequestBuilder.getSignMd5(context, updateInfo.getAppAlias()) + "\"");
                buf.append(">");
                buf.append("</item>");
            }
        }
        // If every app was skipped, the body is just the empty root element, and that is still
        // compressed and returned rather than null.
        buf.append("</icoolme>");

        return StringUtils2.compressToBase64(buf.toString());
    }

    /**
     * 组装单个应用的更新检测包体
     *
     * @param context       上下文
     * @param updateInfo    需要进行检测的UpdateInfo对象
     * @return 压缩后的字符串
     */
    public static String buildUpdateBody(Context context, UpdateInfo updateInfo) {
        if (context == null || updateInfo == null){
            Logger2.info("UpdateWrapperUtils wrapperUpdateBody()-->input param, content:" + context + ", updateItem: " + updateInfo);
            return null;
        }

        StringBuffer buf = new StringBuffer();
        buf.append("<icoolme>");

        String srcVersion = updateInfo.getSrcVersion();
        String now = "";
        String versionCode = "";
        PackageInfo pinfo = null;

        try {
            // Same lookup and version fallback as the list builder, including saving the version
            // before the checks that follow.
            pinfo = context.getPackageManager().getPackageInfo(updateInfo.getAppAlias(), PackageManager.GET_ACTIVITIES);
            if (TextUtils.isEmpty(srcVersion))
                srcVersion = pinfo.versionName;
            now = pinfo.versionName;
            versionCode = "" + pinfo.versionCode;

            AppDatabase db = AppDatabase.getInstance(context);
            db.saveAppVersion(updateInfo.getAppAlias(), srcVersion);
        } catch (PackageManager.NameNotFoundException pnfe) {
            Logger2.info("UpdateWrapperUtils wrapperUpdateBody()-->appAlias: "
                    + updateInfo.getAppAlias() + ", NameNotFoundException: " + pnfe.getMessage());
            // Unlike the list builder, a missing package ends the call with null.
            return null;
        }

        // This is the same test as in the list builder. Here, failing it returns null instead of
        // producing an empty root element.
        if (TextUtils.isEmpty(srcVersion) || TextUtils.isEmpty(now) || TextUtils.isEmpty(versionCode))
            return null;

        buf.append("<item ");
        buf.append("appAlias=\"" + updateInfo.getAppAlias() + "\"");
        buf.append(" swv=\"" + escapeXml(srcVersion) + "\"");
        buf.append(" now=\"" + escapeXml(now) + "\"");
        buf.append(" versionCode=\"" + versionCode + "\"");
        buf.append(" signMd5=\"" + RequestBuilder.getSignMd5(context, updateInfo.getAppAlias()) + "\"");
        buf.append(">");
        buf.append("</item>");
        buf.append("</icoolme>");

        return StringUtils2.compressToBase64(buf.toString());
    }

}
