package qd.tencent.assistant.adapter;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.SwitchButton;

import java.io.File;

/** Turning root install on: only with a su binary on the device (the install itself asks su for rights). */
class RootCheckTask implements Runnable {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};
    private final SettingAdapter adapter;
    private final SwitchButton toggle;

    RootCheckTask(SettingAdapter adapter, SwitchButton toggle) {
        this.adapter = adapter;
        this.toggle = toggle;
    }

    @Override
    public void run() {
        adapter.loading = true;
        boolean rooted = false;
        for (String path : SU_PATHS) {
            rooted |= new File(path).exists();
        }
        AppConfig.getInstance().set("root_status", Integer.valueOf((rooted ? AppConst.ROOT_STATUS.ROOTED : AppConst.ROOT_STATUS.UNROOTED).ordinal()));
        AppConfig.getInstance().setRootInstallEnabled(rooted);
        adapter.loading = false;
        adapter.handler.obtainMessage(SettingHandler.MSG_ROOT_CHECKED, rooted ? 1 : 0, 0).sendToTarget();
    }
}
