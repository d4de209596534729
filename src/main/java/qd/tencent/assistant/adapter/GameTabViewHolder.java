package qd.tencent.assistant.adapter;

/** A game tab row's tag: the holder of each kind of row the view was made for. */
class GameTabViewHolder {
    final GameTabRecommendAdapter adapter;
    DirectItemHolder directHolder;
    UniversalItemHolder universalHolder;
    CompetitiveCardHolder competitiveHolder;

    GameTabViewHolder(GameTabRecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
