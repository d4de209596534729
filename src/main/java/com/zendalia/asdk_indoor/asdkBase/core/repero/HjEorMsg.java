/*
 * Collects the timestamps, identifiers and error code of one ad request and turns them into a JSON
 * string for error reporting. A process-wide on/off report flag is stored as "1" or "0" in a
 * private preferences file. The flag is read once when the class loads and written back only when
 * its value changes. Callers fill an instance through its setters, which turn epoch milliseconds
 * into local-time strings through formatDate, and then call serializeJson.
 */
package com.zendalia.asdk_indoor.asdkBase.core.repero;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;
import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjNetworkUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONStringer;

public class HjEorMsg {
    /**
     * Holds "1" when reporting is on. The static block replaces this value with the stored one, or
     * "1" if nothing has been stored yet.
     */
    private static String swich = "1";
    private static final String EORMSG_SWICH = "eormsg_swich";
    /**
     * Resolved when the class loads, so HjUIUtils.getContext() must already return a context
     * before this class is first used.
     */
    private static SharedPreferences sp = HjUIUtils.getContext().getSharedPreferences("zendalia_ad", Context.MODE_PRIVATE);
    private String responseId = "";
    public String is_show = "";

    private String startTime = "";
    private String reqestAdTime = "";
    private String displayAdTime = "";
    private String returnAdTime = "";
    private String closeAdTime = "";
    private String appId = "-1";
    private String adslot_id = "-1";
    private String ad_type = "0";
    /**
     * Stays -1024 unless a caller assigns a code; that value is inside the canReportEro range
     * (-1024 <= 0 and -1024 > -1280).
     */
    public int eroCode = -1024;
    public String erosMsg = "";

    static {
        swich = sp.getString(EORMSG_SWICH, "1");
    }

    public void setStartAdTime(long startTime) {
        this.startTime = formatDate(startTime);
    }

    public void setReQestAdTime(long reqestAdTime) {
        this.reqestAdTime = formatDate(reqestAdTime);
    }

    public void setReturnAdTime(long returnAdTime) {
        this.returnAdTime = formatDate(returnAdTime);
    }

    public void setCloseAdTime(long closeAdTime) {
        this.closeAdTime = formatDate(closeAdTime);
    }

    public void setDisplayAdTime(long displayAdTime) {
        this.displayAdTime = formatDate(displayAdTime);
    }

    /**
     * 设置广告位id
     */
    public void setAdslotID(String adslot_id) {
        this.adslot_id = adslot_id;
    }

    public static boolean isEroSwith() {
        return "1".equals(swich);
    }

    public static void setEroSwith(boolean is) {
        // Writes only when the requested state differs from the current one, so repeated calls
        // with the same value skip the synchronous commit.
        if (is != "1".equals(swich)) {
            swich = is ? "1" : "0";
            sp.edit().putString(EORMSG_SWICH, swich).commit();
        }
    }

    /**
     * create_time and connect_type are taken at serialization time, not when the fields were set.
     * If building the JSON fails, the exception text is returned in place of the JSON.
     */
    public String serializeJson() {
        String created_time = formatDate(System.currentTimeMillis());
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object().key("response_id").value(responseId)
                    .key("create_time").value(created_time)
                    .key("startTime").value(startTime)
                    .key("requestAdTime").value(reqestAdTime)
                    .key("returnAdTime").value(returnAdTime)
                    .key("displayAdTime").value(displayAdTime)
                    .key("closeAdTime").value(closeAdTime)
                    .key("connect_type").value(HjNetworkUtils.getNetworkType())
                    .key("appId").value(appId)
                    .key("adslot_id").value(adslot_id)
                    .key("ad_type").value(ad_type)
                    .key("is_show").value(is_show)
                    .key("eroCode").value(eroCode)
                    .key("erosMsg").value(erosMsg)
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
            return e.toString();
        }
        return jsonStringer.toString();
    }

    public void setAdType(ConstantPool.AdType mAdType) {
        ad_type = "" + mAdType.getType();
    }

    /**
     * Builds a new formatter on each call, so calls share no formatter state. The output uses a
     * two-digit year and milliseconds in the default time zone.
     */
    public static String formatDate(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        return sdf.format(new Date(timeStamp));
    }

    /**
     * The request id is stored as responseId and written under the "response_id" key.
     */
    public void setRequestId(String requestId) {
        responseId = requestId;
    }

    public void setAppID(String appID) {
        // A null or empty id falls back to the globally configured HjConfig.mAppId.
        if (!TextUtils.isEmpty(appID)) {
            appId = appID;
        } else {
            appId = HjConfig.mAppId;
        }
    }

    public static boolean canReportEro(int code) {
        // True only for codes from -1279 up to 0. For example, 0 and -1024 pass, while -1280 and 1
        // do not.
        return code <= 0 && code > -1280;
    }
}
