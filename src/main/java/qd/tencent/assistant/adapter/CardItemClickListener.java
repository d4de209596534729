package qd.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.model.SimpleAppModel;

/** A ranking's quality card: opens the app's detail page. */
class CardItemClickListener implements View.OnClickListener {
    private final AppAdapter adapter;
    private final SimpleAppModel model;
    private final int position;

    CardItemClickListener(AppAdapter adapter, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.openAppDetail(this.model, this.position);
    }
}
