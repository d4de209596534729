package qd.tencent.assistant.module.updateinfo;

import com.tencent.assistant.module.AppUpdateCheckEngine;

/** Loads the updatable apps for one listener: each refresh asks the store again. */
public class UpdateInfoLoader {
    private UpdateInfoListener listener;

    public void setListener(UpdateInfoListener listener) {
        if (this.listener != null) {
            AppUpdateCheckEngine.getInstance().unregister(this.listener);
        }
        this.listener = listener;
        AppUpdateCheckEngine.getInstance().register(listener);
    }

    public void refresh() {
        AppUpdateCheckEngine.getInstance().request();
    }
}
