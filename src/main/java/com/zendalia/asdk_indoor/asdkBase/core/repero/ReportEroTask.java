/*
 * A scheduled task that sends one serialized error message to the report endpoint and stores it in
 * a local cache through HjRepEroDao if the send fails. After a successful send, it resends cached
 * messages, at most once per 30-minute window tracked in shared preferences. Every HTTP 200 reply
 * also updates the global report switch in HjEorMsg from the reply's "swich" field.
 */
package com.zendalia.asdk_indoor.asdkBase.core.repero;

import android.content.SharedPreferences;

import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.ParameterInfoProducer;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.HjTask;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpUrlSetting;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@NBSInstrumented
public class ReportEroTask implements HjTask{
    private static final String LAST_POST_ERO = "lastPostEro";
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes between cache flushes.
     */
    private static final int POST_ERO_VAL = 1000 * 60 * 30;
    private HjEorMsg eorMsg;

    public ReportEroTask(HjEorMsg eroMsgInfo) {
        eorMsg = eroMsgInfo;
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.ADD_NEW;
    }

    @Override
    public String getName() {
        return "eorMsg";
    }

    @Override
    public void run() {
        if (eorMsg != null) {
            String eroMsg = eorMsg.serializeJson();
            // The cache is flushed only after a live send succeeds, that is, once the endpoint has
            // just answered with HTTP 200.
            if (reportEroMsg(eroMsg)) {
                reProtHisEros();
            } else {
                HjRepEroDao dao = new HjRepEroDao();
                dao.addEroHistory(eroMsg);
            }
        }
    }

    /**
     * Synchronized on the class so that two tasks finishing together cannot flush the same cache
     * twice.
     */
    public static synchronized void reProtHisEros() {
        SharedPreferences sp = HjUIUtils.getSp();
        long lastPostTime = sp.getLong(LAST_POST_ERO, 0);
        long now = System.currentTimeMillis();
        // When nothing has been stored, lastPostTime is 0, so the gap exceeds 30 minutes and the
        // first flush always runs.
        if (now - lastPostTime > POST_ERO_VAL) {
            HjRepEroDao dao = new HjRepEroDao();
            Map<String, String> eros = dao.getEroCaches();
            if (eros != null && !eros.isEmpty()) {
                Set<String> sets = eros.keySet();
                Iterator<String> iterator = sets.iterator();
                while (iterator.hasNext()) {
                    String ero = eros.get(iterator.next());
                    // Removing a failed key through the key-set iterator keeps that message in the
                    // cache: afterwards sets holds only the keys that were sent successfully, and
                    // only those are deleted.
                    if (!reportEroMsg(ero)) {
                        iterator.remove();
                    }
                }
                dao.removeChaches(sets);
                // The flush time is recorded even if every resend failed, so the next attempt
                // waits the full interval. The time is not recorded when the cache was empty.
                sp.edit().putLong(LAST_POST_ERO, now).commit();
            } else {
                HjAdLogUtils.i("没有错误缓存！");
            }
        } else {
            HjAdLogUtils.i("距离上次发送错误缓存的时间不足30分钟，上次时间：" + HjEorMsg.formatDate(lastPostTime)
                    + ",当前时间：" + HjEorMsg.formatDate(now));
        }
    }

    /**
     * 将错误信息上报到服务器，返回是否上报成功。
     */
    private static boolean reportEroMsg(String eroMsg) {
        HttpHelper.HttpResult result = null;
        boolean is_ok = true;
        try {
            String url = String.format(HttpUrlSetting.REPORT_ERO, HttpHelper.getEncodeValue(eroMsg));
            url += ParameterInfoProducer.appendCommonParameter() + "&svr="+HjConfig.SDK_VERSION;
            result = HttpHelper.get(url);
            if (result != null && result.getCode() == 200) {
                JSONObject jo = NBSJSONObjectInstrumentation.init(result.getString());
                try {
                    HjEorMsg.setEroSwith("1".equals(jo.getString("swich")));
                } catch (Exception e) {
                    HjEorMsg.setEroSwith(false);
                }
            } else {
                is_ok = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            is_ok = false;
        } finally {
            if (result != null) {
                result.close();
            }
        }

        return is_ok;
    }
}
