package qd.tencent.assistant.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

import qd.tencent.assistant.manager.ApkDelManager;

/**
 * SpaceCleanActivity's messages: 656 starts the APK scan, 660 asks the store about the phone-manager app,
 * 661 gives up the rubbish scan, 662/663 the manager app's info failed/came, 664 the APK scan finished.
 */
final class SpaceCleanHandler extends Handler {
    private final SpaceCleanActivity activity;

    SpaceCleanHandler(SpaceCleanActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SpaceCleanActivity a = this.activity;
        if (a.localResManager == null) {
            return;
        }
        switch (msg.what) {
        case 656:
            a.showView(a.progressBarApk);
            a.hideView(a.apkSelectText);
            a.localResManager.scan();
            break;
        case 660:
            SimpleAppModel manager = new SimpleAppModel();
            manager.packageName = "com.tencent.qqpimsecure";
            a.appInfoModule.sendRequest(manager);
            break;
        case 661:
            a.rubbishLoaded = true;
            a.hideView(a.progressBarRubbish);
            a.hideView(a.rubbishSelectText);
            a.updateFooterButton();
            a.updateTipsText();
            break;
        case 662:
            a.hideView(a.downloadButton);
            break;
        case 663:
            a.downloadButton.setAppModel(a.appModel);
            break;
        case 664:
            a.apkLoaded = true;
            a.hideView(a.progressBarApk);
            a.showView(a.apkSelectText);
            a.apkSelectText.setSelected(ApkDelManager.getInstance().getSelectedApkSize() > 0);
            a.updateApkTips();
            a.updateFooterButton();
            a.updateTipsText();
            break;
        default:
            break;
        }
    }
}
