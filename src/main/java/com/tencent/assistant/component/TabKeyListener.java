package com.tencent.assistant.component;

import android.view.KeyEvent;
import android.view.View;

/** Keys on a tab indicator, except the arrows and enter, go to the shown tab's content. */
class TabKeyListener implements View.OnKeyListener {
    private final BottomTabHost host;

    TabKeyListener(BottomTabHost host) {
        this.host = host;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_ENTER:
                return false;
            default:
                this.host.tabContent.requestFocus(View.FOCUS_FORWARD);
                return this.host.tabContent.dispatchKeyEvent(event);
        }
    }
}
