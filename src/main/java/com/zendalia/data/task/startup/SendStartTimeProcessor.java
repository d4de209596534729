/*
 * Sends the start-up report at most once per day and applies the server's reply as configuration.
 * start3 checks the DailySendRecord before a SendStartTimeTask is created. A reply containing succ
 * marks the day sent, stores the switches and interval in SendConfig, mirrors the open-app switch
 * and the interval in milliseconds to preferences, may start HjGetRunningGameService, and updates
 * the new-resource interval.
 */
package com.zendalia.data.task.startup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zendalia.data.settings.ResourceIntervalSettings;
import com.zendalia.data.task.BaseNetTaskProcessor;
import com.zendalia.data.cache2.SendConfig;
import com.zendalia.floating.service.HjGetRunningGameService;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.Logger;
import com.zendalia.utils.Utility;
import com.zendalia.utils.Utils;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class SendStartTimeProcessor extends BaseNetTaskProcessor {

    private static final Logger log = Logger.getLogger("HjSendStartTimeProcessor");
    private Context context = null;
    private DailySendRecord sendRecord = null;
    private SendConfig config = null;
    private ResourceIntervalSettings resourceSettings = null;

    public SendStartTimeProcessor(Context context, DailySendRecord sendRecord, SendConfig config) {
        this.context = context;
        this.sendRecord = sendRecord;
        this.config = config;
        this.resourceSettings = ResourceIntervalSettings.getInstance(context);
    }

    @Override
    protected AbstractNetTask createTask() {
        return new SendStartTimeTask(this.context);
    }

    @Override
    public void onDataReceived(HttpResponse result) {
        JSONObject json = Utility.parseHttpResponse2JsonObject(result);
        // A reply without succ leaves the day unmarked and applies no settings.
        if (json.has("succ")) {
            SendStartTimeProcessor.log.d("sendStartTime OK~~~");
            if (sendRecord != null) {
                // The day is marked sent before any field is parsed, so a reply with missing
                // fields still counts as sent.
                sendRecord.markSent();
            }

            // All five reads come before any write, so a missing or non-numeric field skips the
            // whole update and nothing is saved.
            try {
                int upApps = json.getInt("up_apps");
                int interval = json.getInt("interval");
                int floatingSwitch = json.getInt("floating_switch");
                int upAppsSwitch = json.getInt("check_update_switch");
                int openAppSwitch = json.getInt("open_app_switch");
                
                SendStartTimeProcessor.log.d(upAppsSwitch + "--" + (upAppsSwitch == 1));
                
                config.setSwitches(upApps, floatingSwitch);
                config.setInterval(interval);
                // The interval arrives in hours: 6 becomes 6*60*60*1000 = 21600000 ms. The product
                // is computed in int before widening to long, so values above 596 overflow.
                saveSwitches(openAppSwitch, interval * 60 * 60 * 1000);
                
                // The service is started only when it is not running and floating_switch is 1. A
                // value of 0 does not stop a running service.
                if(!Utils.isServiceRunning(context)) {
                    if(floatingSwitch == 1){
                        Intent i = new Intent(context.getApplicationContext(), HjGetRunningGameService.class);
                        context.startService(i);
                    }
                }
                
                // new_res_interval is optional, and its own try block means a missing value skips
                // only this setting.
                try {
                    int newResInterval = json.getInt("new_res_interval");
                    resourceSettings.setNewResInterval(newResInterval);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (JSONException e) {
                SendStartTimeProcessor.log.e(e.toString());
            }

        } else {
            SendStartTimeProcessor.log.w("not really sendmonitorsucc!!!maybe network respond error!!!");
        }
    }

    @Override
    public void onErrorReceived(HttpResponse r) {
        
    }

    @Override
    public void onNetworkError() {
        SendStartTimeProcessor.log.w("onNetworkError");
    }

    @Override
    public void start3() {
        // sendRecord must be non-null when start3 is called.
        if (this.sendRecord.canSendToday()) {
            super.start3();
        } else {
            SendStartTimeProcessor.log.w("HjSendStartTimeProcessor no process,because today has send.");
        }
    }
    
    /**
     * 保存本地开关设置
     */
    public void saveSwitches(int openApp, long interval) {
        // This is the same preferences file that ActivationJudge and BootBroadcastReceiver use.
        SharedPreferences settings = context.getSharedPreferences(
                "hj_datasdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        
        editor.putInt("hj_dmp_openpackage_switcher", openApp);
        editor.putLong("hj_dmp_openpackage_frequency", interval);
        editor.commit();
    }
}
