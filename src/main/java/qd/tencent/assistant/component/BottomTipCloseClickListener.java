package qd.tencent.assistant.component;

import android.view.View;

/** The close icon hides the tip bar and tells its callback. */
class BottomTipCloseClickListener implements View.OnClickListener {
    private final BottomTipView view;

    BottomTipCloseClickListener(BottomTipView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.setVisibility(View.GONE);
        this.view.dismiss();
    }
}
