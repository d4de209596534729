/*
 * Newest-games list on GameListBaseActivity, backed by a GameListModel of type 1 and shown through
 * an AppAdapter over that model's engine. The data listener is added when the data source is
 * created and removed in onDestroy. The adapter's own listeners are switched off in onPause and
 * back on in onResume.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.activity.model.GameListModel;
import com.tencent.assistant.activity.model.listener.GameListListener;
import com.tencent.assistant.adapter.AppAdapter;
import com.zenlalio.android.coolmart.R;

public class GameNeweastActivity extends GameListBaseActivity {

    GameListListener dataListener = new AppDataListener(this);

    @Override
    public void initAdapter() {
        // The cast requires dataSource to be a GameListModel already; the base onCreate calls
        // initDataSource before this.
        adapter = new AppAdapter(this, listView, ((GameListModel) dataSource).getEngine());
        ((AppAdapter) adapter).setSource(2020, -100L, "03_");
        listView.setAdapter(adapter);
    }

    @Override
    public void initDataSource() {
        dataSource = new GameListModel(1);
        dataSource.registerListener(dataListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((AppAdapter) adapter).unregisterListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((AppAdapter) adapter).registerListeners();
        // Redraws the rows after the adapter's listeners are registered again.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataSource.unregisterListener(dataListener);
    }

    @Override
    public void initTitle() {
        titleView.setTitle(getResources().getString(R.string.title_neweast));
    }


    @Override
    public int getPageId() {
        return 2020;
    }
}
