package qd.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/** A ranking card's tagged icon: opens the app's detail page. */
class CardIconClickListener implements View.OnClickListener {
    private final RankAppAdapter adapter;
    private final SimpleAppModel model;

    CardIconClickListener(RankAppAdapter adapter, SimpleAppModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        int position = 0;
        while (position < this.adapter.getCount() - 1 && this.adapter.getModel(position) != this.model) {
            position++;
        }
        this.adapter.openAppDetail(this.model, position);
    }
}
