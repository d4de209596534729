package qd.tencent.assistant.adapter;

import android.view.View;

/** A tap on an app cell ticks or unticks the app. */
class ContentClickListener implements View.OnClickListener {
    private final RecommendPopWindowGridViewAdapter adapter;
    private final int position;

    ContentClickListener(RecommendPopWindowGridViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.toggleSelect(this.position);
    }
}
