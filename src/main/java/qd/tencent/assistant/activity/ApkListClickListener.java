package qd.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

/** Opens the APK list (ApkDelActivity) to tick single files; its result 103 comes back to the screen. */
final class ApkListClickListener implements View.OnClickListener {
    private final SpaceCleanActivity activity;

    ApkListClickListener(SpaceCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.apkLoaded) {
            this.activity.startActivityForResult(new Intent(this.activity, ApkDelActivity.class), 0);
        }
    }
}
