package qd.tencent.assistant.activity;

import android.view.View;

import qd.tencent.assistant.manager.ApkDelManager;

/** The APK check box: ticks or unticks all listed APK files. */
final class ApkSelectClickListener implements View.OnClickListener {
    private final SpaceCleanActivity activity;

    ApkSelectClickListener(SpaceCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SpaceCleanActivity a = this.activity;
        boolean selected = !a.apkSelectText.isSelected();
        a.apkSelectText.setSelected(selected);
        ApkDelManager.getInstance().selectAll(selected);
        a.updateApkTips();
        a.updateFooterButton();
        a.updateTipsText();
    }
}
