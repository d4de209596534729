package qd.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/** A ranking card's button: acts on the app's download by its state. */
class CardButtonClickListener implements View.OnClickListener {
    private final RankAppAdapter adapter;
    private final SimpleAppModel model;
    private final int position;

    CardButtonClickListener(RankAppAdapter adapter, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.handleDownloadClick(this.model, this.adapter.getStatPosition(this.position));
    }
}
