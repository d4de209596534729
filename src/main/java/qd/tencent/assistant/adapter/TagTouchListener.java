package qd.tencent.assistant.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/** A tag button shows itself pressed (white text) while touched; when let go it keeps that only if it is the chosen tag. */
class TagTouchListener implements View.OnTouchListener {
    private final CategoryDetailGridViewAdapter adapter;
    private final Button button;
    private final int position;

    TagTouchListener(CategoryDetailGridViewAdapter adapter, Button button, int position) {
        this.adapter = adapter;
        this.button = button;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && button.isEnabled()) {
            button.setTextColor(Color.WHITE);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && adapter.position != position) {
            button.setTextColor(adapter.defaultTextColor);
        }
        return false;
    }
}
