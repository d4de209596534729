package qd.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/** A game tab quality card's button: acts on the game's download by its state. */
class CardButtonClickListener2 implements View.OnClickListener {
    private final GameTabRecommendAdapter adapter;
    private final SimpleAppModel model;
    private final int position;

    CardButtonClickListener2(GameTabRecommendAdapter adapter, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.startDownload(this.model, this.adapter.getSlotId(this.position), null);
    }
}
