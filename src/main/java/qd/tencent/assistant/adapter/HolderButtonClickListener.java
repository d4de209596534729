package qd.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/** A game row's button: acts on the game's download by its state (and opens the related apps in edit mode). */
class HolderButtonClickListener implements View.OnClickListener {
    private final GameTabRecommendAdapter adapter;
    private final SimpleAppModel model;
    private final int position;
    private final UniversalItemHolder holder;

    HolderButtonClickListener(GameTabRecommendAdapter adapter, SimpleAppModel model, int position, UniversalItemHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.adapter.startDownload(this.model, this.adapter.getSlotId(this.position), this.holder);
    }
}
