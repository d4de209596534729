package qd.tencent.assistant.activity;

import android.app.Activity;

import com.tencent.assistant.DialogInfo3;

/** The leave dialog: "yes" (right) leaves the screen without cleaning. */
final class ExitDialogInfo extends DialogInfo3 {
    private final SpaceCleanActivity activity;

    ExitDialogInfo(SpaceCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightBtnClick() {
        this.activity.finishWithResult(Activity.RESULT_CANCELED);
    }
}
