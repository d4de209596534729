package com.tencent.assistant.component;

import android.view.ViewTreeObserver;

/** When the dialog's layout changes (the keyboard comes up) while the text has focus, scrolls the text into view. */
class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PopViewDialog dialog;

    LayoutChangeListener(PopViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        if (this.dialog.moreAdviceEdit != null && this.dialog.moreAdviceEdit.hasFocus()) {
            this.dialog.scrollerView.smoothScrollTo(0, this.dialog.moreAdviceEdit.getBottom());
        }
    }
}
