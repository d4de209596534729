package qd.tencent.assistant.adapter;

/** A category app row's tag: the views it was made with. */
class ItemViewTag {
    final CategoryDetailAppAdapter adapter;
    DownloadInfoStore infoStore;

    ItemViewTag(CategoryDetailAppAdapter adapter) {
        this.adapter = adapter;
    }
}
