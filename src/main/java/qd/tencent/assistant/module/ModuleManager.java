package qd.tencent.assistant.module;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetChannelConfigRequest;
import com.tencent.assistant.protocol.jce.GetChannelConfigResponse;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.Map;

import qd.tencent.assistant.ChannelUtil;

/**
 * The channel's modules as the store configures them (GetChannelConfigRequest): each answered key
 * becomes the ChannelUtil setting of that name ("true"/"false" a switch, digits a number), e.g.
 * "auto_update_channel", "app_update_interval". Asked once a day unless forced.
 */
public class ModuleManager extends BaseEngine<ChannelConfigCallback> {
    private static ModuleManager instance;

    public static synchronized ModuleManager getInstance() {
        if (instance == null) {
            instance = new ModuleManager();
        }
        return instance;
    }

    /** Returns the request's sequence, or -1 when today's configuration is there and force is off. */
    public int update(boolean force) {
        if (!force && DateUtils.isToday(ChannelUtil.getPreferences().getLong("channel_config_time", 0L))) {
            return -1;
        }
        return send(new GetChannelConfigRequest());
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        Map<String, String> cfg = ((GetChannelConfigResponse) response).cfg;
        if (cfg == null) {
            cfg = new HashMap<>();
        }
        SharedPreferences.Editor editor = ChannelUtil.getPreferences().edit();
        for (Map.Entry<String, String> entry : cfg.entrySet()) {
            String value = entry.getValue();
            if ("true".equals(value) || "false".equals(value)) {
                editor.putBoolean(entry.getKey(), Boolean.parseBoolean(value));
            } else if (value != null && value.matches("-?\\d{1,9}")) {
                editor.putInt(entry.getKey(), Integer.parseInt(value));
            } else {
                editor.putString(entry.getKey(), value);
            }
        }
        editor.putLong("channel_config_time", System.currentTimeMillis()).apply();
        for (ChannelConfigCallback callback : callbackList()) {
            callback.onChannelConfigLoaded(cfg);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        XLog.i("ModuleManager", "channel config failed " + errorCode);
    }
}
