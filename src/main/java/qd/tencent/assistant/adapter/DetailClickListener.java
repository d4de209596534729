package qd.tencent.assistant.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/** "Detail" of an app cell: the popup shows the app's recommend reason with the pointer under its column. */
class DetailClickListener implements View.OnClickListener {
    private final RecommendPopWindowGridViewAdapter adapter;
    private final int position;

    DetailClickListener(RecommendPopWindowGridViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener == null) {
            return;
        }
        SimpleAppModel model = (SimpleAppModel) this.adapter.items.get(this.position);
        String content = TextUtils.isEmpty(model.recommendReason) ? model.appName : model.recommendReason;
        this.adapter.listener.onDetailSelected((int) this.adapter.getArrowOffset(this.position), content);
    }
}
