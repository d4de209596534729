package qd.tencent.assistant.activity;

import android.view.View;

/** The rubbish check box. */
final class RubbishSelectClickListener implements View.OnClickListener {
    private final SpaceCleanActivity activity;

    RubbishSelectClickListener(SpaceCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SpaceCleanActivity a = this.activity;
        a.rubbishSelectText.setSelected(!a.rubbishSelectText.isSelected());
        a.updateFooterButton();
        a.updateTipsText();
    }
}
