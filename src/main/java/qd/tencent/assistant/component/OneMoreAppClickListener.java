package qd.tencent.assistant.component;

import android.view.View;

/** Taps between the apps of the strip stay on it and do not reach the list row it sits in. */
class OneMoreAppClickListener implements View.OnClickListener {
    private final OneMoreAppView view;

    OneMoreAppClickListener(OneMoreAppView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}
