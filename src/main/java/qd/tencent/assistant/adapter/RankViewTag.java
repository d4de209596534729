package qd.tencent.assistant.adapter;

/** A ranking row's tag: the holder of each kind of row the view was made for. */
class RankViewTag {
    final RankAppAdapter adapter;
    AppItemViewHolder itemHolder;
    CardViewHolder cardHolder;

    RankViewTag(RankAppAdapter adapter) {
        this.adapter = adapter;
    }
}
