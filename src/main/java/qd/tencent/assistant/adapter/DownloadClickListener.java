package qd.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/** A category or ranking app row's button: opens the related apps below the row and acts on the app's download by its state. */
class DownloadClickListener implements View.OnClickListener {
    private final CategoryDetailAppAdapter categoryAdapter;
    private final DownloadInfoStore store;
    private final RankAppAdapter rankAdapter;
    private final AppItemViewHolder holder;
    private final SimpleAppModel model;
    private final int position;

    DownloadClickListener(CategoryDetailAppAdapter adapter, DownloadInfoStore store, SimpleAppModel model, int position) {
        this.categoryAdapter = adapter;
        this.store = store;
        this.rankAdapter = null;
        this.holder = null;
        this.model = model;
        this.position = position;
    }

    DownloadClickListener(RankAppAdapter adapter, AppItemViewHolder holder, SimpleAppModel model, int position) {
        this.categoryAdapter = null;
        this.store = null;
        this.rankAdapter = adapter;
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.categoryAdapter != null) {
            this.categoryAdapter.updateDownloadState(this.store, this.model);
            this.categoryAdapter.handleDownloadClick(this.model, this.categoryAdapter.getStatPosition(this.position));
        } else {
            this.rankAdapter.updateDownloadState(this.holder, this.model);
            this.rankAdapter.handleDownloadClick(this.model, this.rankAdapter.getStatPosition(this.position));
        }
    }
}
