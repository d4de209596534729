package qd.tencent.assistant.adapter;

import com.tencent.assistant.model.SimpleAppModel;

/** A game tab quality card: opens the game's detail page, as its row would. */
class CardClickListener2 extends ItemClickListener {
    CardClickListener2(GameTabRecommendAdapter adapter, SimpleAppModel model, int position) {
        super(adapter, model, position);
    }
}
