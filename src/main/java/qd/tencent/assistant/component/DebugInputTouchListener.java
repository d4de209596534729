package qd.tencent.assistant.component;

import android.view.MotionEvent;
import android.view.View;

/** Remembers which parameter was touched last, so its field gets the focus again when the rows are rebuilt. */
class DebugInputTouchListener implements View.OnTouchListener {
    private final DebugInputView view;
    private final String key;

    DebugInputTouchListener(DebugInputView view, String key) {
        this.view = view;
        this.key = key;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DebugInputView.focusedKey = key;
        return false;
    }
}
