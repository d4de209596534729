/*
 * Game list page built on GameListBaseActivity that supplies a GameListModel data source and an
 * AppAdapter over that model's engine. When data loads, the listener pushes the engine's app list
 * into the adapter and shows the list. It then ends the pull refresh with the model's has-more
 * flag.
 */
package qd.tencent.assistant.activity;

import com.tencent.assistant.activity.GameListBaseActivity;
import com.tencent.assistant.activity.model.GameListModel;
import com.tencent.assistant.activity.model.listener.GameListListener;
import com.tencent.assistant.adapter.AppAdapter;

public class GameChannelActivity extends GameListBaseActivity{
	private static String pageTag="";

	@Override
	public int getPageId() {
		return 200611;

	}

	
	@Override
	public void initTitle() {
		titleView.setTitle(pageTag);
	}

	GameListListener listener = new GameListListener() {
		@Override
		public void onLoading() {
			showLoading();
		}

		@Override
		public void onLoadError(int errorType) {
		}

		@Override
		public void onDataLoaded() {
			((AppAdapter) adapter).refreshData(true, ((GameListModel) dataSource).getEngine().getAppList());
			showList();
			listView.onRefreshComplete(dataSource.hasMoreData());
		}
	};

	@Override
	public void initAdapter() {
		// Casts dataSource to GameListModel, so initDataSource must have run before this.
		adapter = new AppAdapter(this, listView, ((GameListModel) dataSource).getEngine());
		((AppAdapter) adapter).setSource(200611, -100L, "03_");
		listView.setAdapter(adapter);
	}

	@Override
	public void initDataSource() {
		dataSource = new GameListModel(5);
		 dataSource.registerListener(listener);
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
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataSource.unregisterListener(listener);
	}
	

}
