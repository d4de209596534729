package qd.tencent.assistant.module.updateinfo;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.List;

/** Told the updatable apps the store answered (AppUpdateCheckEngine), or why the check failed. */
public interface UpdateInfoListener {
    void onUpdateInfoLoaded(List<SimpleAppModel> updates);

    void onUpdateInfoFailed(int errorCode);
}
