package com.zendalia.wanka.ssp.base.core.report.error;

import com.zendalia.wanka.ssp.base.core.common.Config;
import com.zendalia.wanka.ssp.base.core.data.config.AdConfig;
import com.zendalia.wanka.ssp.base.core.frame.schedule.ThreadPools;
import com.zendalia.wanka.ssp.base.util.Logger2;
import com.zendalia.wanka.ssp.base.util.SdkContext;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads SSP errors (request state, code and message) to the SSP error server (d4).
 */
public class ErrorReporter {
    private static ErrorReporter instance;

    private ErrorReporter() {
    }

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public void report(AdConfig config, final int errorCode, final String errorMsg) {
        final JSONObject json = new JSONObject();
        try {
            json.put("request_id", config.requestId);
            json.put("adslot_id", config.adSlotId);
            json.put("ad_type", config.adType == null ? 0 : config.adType.getType());
            json.put("ero_code", errorCode);
            json.put("ero_msg", errorMsg);
            json.put("sdk_version", SdkContext.getSdkVersionName());
        } catch (Exception e) {
            Logger2.warnThrowable(e);
        }
        ThreadPools.getBackgroundPool().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(Config.errorServerUrl).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(json.toString().getBytes("UTF-8"));
                    out.close();
                    Logger2.debug("error report " + conn.getResponseCode());
                } catch (Exception e) {
                    Logger2.warn("错误上报失败");
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
