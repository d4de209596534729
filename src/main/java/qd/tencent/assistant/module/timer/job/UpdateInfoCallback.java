package qd.tencent.assistant.module.timer.job;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.XLog;

import java.util.List;

import qd.tencent.assistant.module.updateinfo.UpdateInfoListener;

/** The loaded update info goes to the handler, which updates if the screen has stayed off on Wi-Fi. */
class UpdateInfoCallback implements UpdateInfoListener {
    private final AutoUpdateAppHandler handler;

    UpdateInfoCallback(AutoUpdateAppHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onUpdateInfoLoaded(List<SimpleAppModel> updates) {
        handler.updateInfos = updates;
        handler.infoReady = true;
        handler.tryDoUpdate();
    }

    @Override
    public void onUpdateInfoFailed(int errorCode) {
        // The next network change or keep-off broadcast asks again.
        XLog.i("AutoUpdateApp", "update info failed " + errorCode);
    }
}
