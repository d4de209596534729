package qd.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

/** The app button of the strip acts on the app's state: download, pause, go on, install or open. */
class TwoAppButtonClickListener implements View.OnClickListener {
    private final TwoAppView view;
    private final SimpleAppModel app;
    private final AppListParams params;
    private final long listPosition;
    private final String traceId;

    TwoAppButtonClickListener(TwoAppView view, SimpleAppModel app, AppListParams params, long listPosition, String traceId) {
        this.view = view;
        this.app = app;
        this.params = params;
        this.listPosition = listPosition;
        this.traceId = traceId;
    }

    @Override
    public void onClick(View v) {
        DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask(this.app);
        if (task == null) {
            task = DownloadTask2.create(this.app, new StatInfo(this.app.apkId, this.view.statId, this.params.getSceneId(),
                    this.params.getSlot(), this.params.getExtra(), this.traceId));
        }
        DownloadActionHelper.actOnState(this.app, task);
    }
}
