package qd.tencent.assistant.adapter;

import android.content.SharedPreferences;
import android.view.View;

import com.tencent.assistant.AppConfig;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.assistant.module.timer.job.AutoUpdateAppScheduleJob;

/** A switched row stores its setting; root install first checks for root, the Wi-Fi update (re)arms or stops the automatic update. */
class SwitchChangeListener implements com.tencent.assistant.component.SwitchButton.OnSwitchListener {
    private final SettingAdapter adapter;
    private final int id;

    SwitchChangeListener(SettingAdapter adapter, int id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void onSwitch(View view, boolean on) {
        SharedPreferences.Editor channel = ChannelUtil.getPreferences().edit();
        switch (id) {
            case 0:
                AppConfig.getInstance().set("thumbnail_enabled", Boolean.valueOf(on));
                break;
            case 1:
                adapter.onSwitchClicked(view);
                break;
            case 2:
                AppConfig.getInstance().set("auto_delete_package", Boolean.valueOf(on));
                break;
            case 3:
                AppConfig.getInstance().set("update_push_enabled", Boolean.valueOf(on));
                break;
            case 4:
                channel.putBoolean("wifi_auto_update", on).commit();
                if (on) {
                    AutoUpdateAppScheduleJob.getInstance().scheduleNext();
                } else {
                    AutoUpdateAppScheduleJob.getInstance().cancelIfNotAllowed();
                }
                break;
            case 10:
                channel.putBoolean("install_success_prompt", on).commit();
                break;
            case 11:
                channel.putBoolean("wifi_wise_download", on).commit();
                break;
            default:
                break;
        }
    }
}
