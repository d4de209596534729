package qd.tencent.assistant.manager;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.AppUpdateCheckEngine;

/** Whether updates are still waiting: an app of the last update check not downloaded yet. */
public class UpdateStateManager {
    private static UpdateStateManager instance;

    public static synchronized UpdateStateManager getInstance() {
        if (instance == null) {
            instance = new UpdateStateManager();
        }
        return instance;
    }

    public boolean hasPendingUpdate() {
        for (SimpleAppModel app : AppUpdateCheckEngine.getInstance().getUpdatableApps()) {
            if (AppStateHelper.getAppState(app) == AppConst.AppState.UPDATE) {
                return true;
            }
        }
        return false;
    }
}
