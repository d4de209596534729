/*
 * Shows the download list: rows flagged 0 (bound as "downloading") and 2 (bound as "downloaded")
 * from the download content provider, plus an optional recommendation card. Loading runs as a
 * chain: loader 0 counts flag-0 rows, its result restarts loader 1 to count flag-2 rows, and that
 * restarts loader 2, whose full cursor goes to bindCursor. bindCursor rebuilds the shared record
 * lists and counters only when its own counts differ from those row counts, then updates the
 * footer and adapter. The footer button starts or pauses every download through the download
 * manager, showing confirmation dialogs that depend on the network type.
 */
package com.zenlalio.android.coolmart.download.activity;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.download.DownloadContract;
import com.zenlalio.android.coolmart.ui.dialog.CommonDialogBuilder;
import com.miraro.appdata.ContainerAdapter;
import com.miraro.appdata.CollectionUtils;
import com.miraro.appdata.DownloadHelper;
import com.zenlalio.android.coolmart.download.DownloadInfo;
import com.miraro.appdata.DownloadListAdapter;
import com.miraro.appdata.DownloadManagerHolder;
import com.miraro.appdata.DownloadRecord;
import com.miraro.appdata.DownloadTaskManager;
import com.zenlalio.android.coolmart.utils.FileSizeUtils;
import com.miraro.appdata.NetworkStateHelper;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.utils.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.AppUpdateBean;
import com.zenlalio.android.coolmart.beans.container.ColorStyle;
import com.zenlalio.android.coolmart.beans.container.ContainerBean;
import com.zenlalio.android.coolmart.beans.container.ContainerItemBean;
import com.zenlalio.android.coolmart.beans.container.ContainerRecBean;
import com.zenlalio.android.coolmart.common.widgets.recyclerview.ui.FixedRecyclerView;
import com.zenlalio.android.coolmart.ui.GToolBar;
import com.zenlalio.android.coolmart.ui.LoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the callbacks for all three cursor loaders and as the click listener for the footer
 * action button.
 */
@SuppressLint("NotifyDataSetChanged")
public class DownloadActivity extends BaseActivity
		implements LoaderManager.LoaderCallbacks, View.OnClickListener {

	private static final String tag = DownloadActivity.class.getSimpleName();
	/**
	 * Ids for the three chained loaders; onCreateLoader and onLoadFinished switch on them, and
	 * onDestroy destroys all three.
	 */
	private static final int loaderIdRunning = 0;
	private static final int loaderIdDone = 1;
	private static final int loaderIdList = 2;
	/**
	 * Projection for the list loader. bindCursor looks up flag, current_bytes and apk_size by
	 * name, so removing those columns would break it.
	 */
	private final String[] listColumns = new String[]{"_id", "file_name", "download_uri", "icon_uri", "package_name", "version_code", "package_id", "lastmod", "flag", "file_path", "total_bytes", "status", "current_bytes", "apk_size", "silent_download", "page_source", "bd_meta", "app_source", "page_name", "widget_name", "location_index"};
	private DownloadHelper helper;
	private GToolBar toolbar;
	private FixedRecyclerView downloadList;
	private DownloadListAdapter adapter;
	private LoadingView loadingView;
	private RelativeLayout footerLayout;
	private TextView actionButton;
	private TextView countText;
	private DownloadManagerHolder downloadManager = DownloadManagerHolder.getInstance();
	/**
	 * Holds every listed record: flag-0 rows in cursor order, followed by flag-2 rows sorted by
	 * size. The adapter shows this list when showingAll is true, and its size is shown in the
	 * selection text.
	 */
	private final List<DownloadRecord> runningItems = new ArrayList<>();
	/**
	 * At most three records, taken from the front of runningItems, shown while the list is
	 * collapsed.
	 */
	private final List<DownloadRecord> previewItems = new ArrayList<>();
	/**
	 * Sum of apk_size minus current_bytes over the flag-0 rows, shown in the Wi-Fi confirmation
	 * dialog.
	 */
	private long remainingBytes = 0;
	/**
	 * Row counts delivered by loaders 0 and 1; bindCursor compares its own counts against them.
	 */
	private int runningRowCount = 0;
	private int finishedRowCount = 0;
	/**
	 * These start at -1 and the row counts at 0, so the first bindCursor call always finds a
	 * difference and rebuilds.
	 */
	private int runningCount = -1;
	private int finishedCount = -1;
	private int totalCount = -1;
	/**
	 * False once any record (or, in onLoadFinished, any live task) has status 0 or 192. It picks
	 * the button label and which branch onClick takes.
	 */
	private boolean allPaused = true;
	private boolean showingAll = false;
	private long lastClickTime = 0; // 上次点击时间
	private RecyclerView recommendList;
	private CardView recommendCard;
	private TextView recommendTitle;
	private ContainerAdapter recommendAdapter;
	private RelativeLayout showMoreLayout;
	private ImageView selectionIcon;
	private TextView selectionText;
	private CardView listCard;

	/**
	 * Builds the launch intent, carrying the caller's tag in the "from" extra.
	 */
	public static Intent newIntent(Context context, String from) {
		Intent intent = new Intent(context, DownloadActivity.class);
		intent.putExtra("from", from);
		return intent;
	}

	@Override
	@SuppressLint("CutPasteId")
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_download);
		helper = new DownloadHelper(this);
		// Views must be bound before initData, which configures them and starts the loader chain.
		findViews();
		initData();
	}

	private void refreshFooter() {
		// This method never makes the footer visible itself; onLoadFinished does that. Here it is
		// hidden when the list is empty or nothing is running, and for the -1 starting value the
		// final else also hides it.
		if (totalCount == 0 || runningCount == 0) {
			footerLayout.setVisibility(View.GONE);
		} else if (runningCount > 0) {
			countText.setText(ResourceUtils.fromHtml(ResourceUtils.formatString((R.string.downloading_count),
					String.valueOf(runningCount))));
			countText.setVisibility(View.VISIBLE);
		} else {
			footerLayout.setVisibility(View.GONE);
		}
		// With everything paused, the button shows the start-all label in the disabled color;
		// otherwise it shows the stop-all label in the enabled color.
		if (allPaused) {
			actionButton.setText(ResourceUtils.getString(R.string.all_open));
			actionButton.setTextColor(ResourceUtils.getColor(this, R.color.actionbutton_color_disable));
		} else {
			actionButton.setText(ResourceUtils.getString(R.string.all_close));
			actionButton.setTextColor(ResourceUtils.getColor(this, R.color.actionbutton_color_enable));
		}
	}

	@SuppressLint("Range")
	private void bindCursor(Cursor cursor) {
		// Example: the loaders report 2 running and 5 finished rows while the last bind counted 2
		// and 4, so the lists are rebuilt. If both pairs match, the method does nothing and the
		// adapter keeps its current lists.
		if (runningCount != runningRowCount || finishedCount != finishedRowCount) {
			runningItems.clear();
			previewItems.clear();
			finishedCount = 0;
			runningCount = 0;
			remainingBytes = 0;
			allPaused = true;
			ArrayList<DownloadRecord> pausedItems = new ArrayList<>();
			while (cursor.moveToNext()) {
				int flag = cursor.getInt((cursor.getColumnIndex("flag")));
				// Rows with any flag other than 0 or 2 are counted in totalCount but placed in
				// neither list.
				if (flag == 2) {
					++finishedCount;
					pausedItems.add(DownloadRecord.fromCursor(cursor, "downloaded"));
					// Re-sorts after every add by totalBytes, largest first, so the finished rows
					// end up in descending size order.
					Collections.sort(pausedItems, (left, right) -> (int) (right.totalBytes - left.totalBytes));
				} else if (flag == 0) {
					++runningCount;
					runningItems.add(DownloadRecord.fromCursor(cursor, "downloading"));
					// The preview is filled with flag-0 rows first, up to three of them.
					if (previewItems.size() < 3) {
						previewItems.add(DownloadRecord.fromCursor(cursor, "downloading"));
					}
					// These are read as int and widened to long only after the subtraction.
					int currentBytes = cursor.getInt((cursor.getColumnIndexOrThrow("current_bytes")));
					int apkSize = cursor.getInt((cursor.getColumnIndexOrThrow("apk_size")));
					remainingBytes += (long) (apkSize - currentBytes);
				}
			}
			// Finished rows come after the running ones in runningItems. Example: 2 running and 5
			// finished give a preview of the 2 running rows plus the largest finished one.
			runningItems.addAll(pausedItems);
			Iterator<DownloadRecord> iterator = pausedItems.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				DownloadRecord record = (DownloadRecord) iterator.next();
				if (previewItems.size() < 3) {
					previewItems.add(record);
				}
			}
			// Any record that is pending (0) or running (192) turns the button into the pause-all
			// action.
			for (DownloadRecord record : runningItems) {
				int status = record.status;
				if (status == 0 || status == 192) {
					allPaused = false;
					break;
				}
			}
			refreshFooter();
			// Reattaches the adapter on every rebuild and then, when collapsed, submits the
			// preview list.
			downloadList.setAdapter(adapter);
			if (!showingAll) {
				adapter.submit(previewItems);
				selectionText.setText(ResourceUtils.formatString((R.string.download_view_all),
						String.valueOf(runningItems.size())));
			} else {
				selectionText.setText(ResourceUtils.formatString((R.string.download_someone_simple),
						String.valueOf(runningItems.size())));
			}
			adapter.notifyDataSetChanged();
			// The show-more row is offered only when there are more records than the three-item
			// preview can hold.
			if (runningItems.size() > 3) {
				showMoreLayout.setVisibility(View.VISIBLE);
			} else {
				showMoreLayout.setVisibility(View.GONE);
			}
			// Disabled in findViews until the first rebuild, so toggling cannot run before the
			// lists exist.
			showMoreLayout.setEnabled(true);
			// Posts the same "num" event on every rebuild and in the empty-list branch of
			// onLoadFinished.
			RxBus.get().post("num", new AppUpdateBean(0, 1));
		}
	}

	private void initData() {
		helper.init();
		toolbar.setTitle(R.string.download);
		toolbar.refresh();
		listCard.setVisibility(View.INVISIBLE);
		loadingView.reset();
		loadingView.setLoadingViewCallBack((eventType) -> onLoadingStateChanged(eventType));
		LinearLayoutManager layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		downloadList.setLayoutManager(layoutManager);
		actionButton.setOnClickListener(this);
		// Starts the chain at the flag-0 count. The other loaders are started from onLoadFinished,
		// not here.
		getLoaderManager().initLoader(loaderIdRunning, null, this);
	}

	private void findViews() {
		loadingView = findViewById(R.id.loading_view);
		toolbar = findViewById(R.id.toolbar);
		listCard = findViewById(R.id.list_card);
		downloadList = findViewById(R.id.download_list);
		// The adapter starts with no data; records arrive through submit in bindCursor or
		// toggleShowAll.
		adapter = new DownloadListAdapter<>(this, null, getSourceInfo());
		footerLayout = findViewById(R.id.footer);
		countText = findViewById(R.id.count_text);
		actionButton = findViewById(R.id.action_button);
		recommendList = findViewById(R.id.download_recommend_list);
		recommendList.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));
		recommendCard = findViewById(R.id.download_recommend_card);
		recommendTitle = findViewById(R.id.download_recommend_title);
		recommendAdapter = new ContainerAdapter(this, null, pageSource, getPageName(), "");
		recommendList.setAdapter(recommendAdapter);
		showMoreLayout = findViewById(R.id.download_recommend_show_more);
		showMoreLayout.setEnabled(false);
		selectionIcon = findViewById(R.id.download_selection_icon);
		selectionText = findViewById(R.id.download_selection_text);
		showMoreLayout.setOnClickListener((view) -> toggleShowAll(view));
	}

	private void onLoadingStateChanged(int eventType) {
		// Only event type 3 is handled, and it closes the screen.
		if (eventType == 3) {
			finish();
		}
	}


	/**
	 * Switches the adapter between the full list and the three-item preview, flipping the arrow
	 * icon. The count shown is the full list size in both states.
	 */
	private void toggleShowAll(View view) {
		if (!showingAll) {
			adapter.submit(runningItems);
			showingAll = true;
			selectionText.setText(ResourceUtils.formatString(R.string.download_someone_simple,
					String.valueOf(runningItems.size())));
			selectionIcon.setBackgroundResource(R.drawable.download_icon_up);
		} else {
			adapter.submit(previewItems);
			showingAll = false;
			selectionText.setText(ResourceUtils.formatString(R.string.download_view_all,
					String.valueOf(runningItems.size())));
			selectionIcon.setBackgroundResource(R.drawable.download_icon_down);
		}
	}

	/**
	 * Positive button of the Wi-Fi dialog: resumes everything through the manager, then redraws
	 * the current rows.
	 */
	private void onResumeAllConfirmed(DialogInterface dialogInterface, int which) {
		downloadManager.resumeAll(true);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		dialogInterface.dismiss();
	}


	/**
	 * Negative button of the Wi-Fi dialog: removes unfinished tasks before closing.
	 */
	private void onClearAllConfirmed(DialogInterface dialogInterface, int which) {
		removeUnfinished();
		dialogInterface.dismiss();
	}

	private static void onDialogDismiss(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}

	/**
	 * Positive button of the mobile-network dialog: closes it first and then removes unfinished
	 * tasks.
	 */
	private void onClearConfirmedAgain(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		removeUnfinished();
	}

	/**
	 * Removes only flag-0 records through the manager. runningItems and previewItems are not
	 * changed here; only a redraw is requested.
	 */
	private void removeUnfinished() {
		if (!CollectionUtils.isEmpty(runningItems)) {
			for (DownloadRecord task : runningItems) {
				if (task.flag == 0) {
					downloadManager.removeTask(task);
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void showWifiConfirm() {
		CommonDialogBuilder dialog = new CommonDialogBuilder(this, true);
		dialog.setTitle((ResourceUtils.getString(R.string.download_dialog_title_default)));
		dialog.setMessage(ResourceUtils.formatString((R.string.download_left_file_message),
				(totalCount - finishedCount), FileSizeUtils.format(remainingBytes, 1)));
		dialog.setType(7);
		dialog.setPositiveButton(getString(R.string.iyoung_common_sure),
				(dialogInterface, which) -> onResumeAllConfirmed(dialogInterface, which));
		dialog.setNegativeButton(getString(R.string.iyoung_common_clear),
				(dialogInterface, which) -> onClearAllConfirmed(dialogInterface, which));
		dialog.show();
	}

	private void showNetworkConfirm() {
		CommonDialogBuilder dialog = new CommonDialogBuilder(this, true);
		dialog.setTitle((getString(R.string.download_dialog_title_default)));
		dialog.setMessage(ResourceUtils.getString(R.string.download_all_start_message));
		dialog.setType(7);
		dialog.setNegativeButton(getString(R.string.cancel),
				(dialogInterface, which) -> onDialogDismiss(dialogInterface, which));
		dialog.setPositiveButton(getString(R.string.iyoung_common_clear),
				(dialogInterface, which) -> onClearConfirmedAgain(dialogInterface, which));
		// A failure from show is only printed, so the click that triggered it still completes.
		try {
			dialog.show();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void updateRecommend(ContainerBean bean) {
		if (bean != null) {
			if (!CollectionUtils.isEmpty(bean.getContent())) {

				// Only the first container item is used. If it is null or has no contents, the
				// card is hidden.
				ContainerItemBean item = (ContainerItemBean) bean.getContent().get(0);
				if (item != null && !CollectionUtils.isEmpty(item.getContents())) {
					recommendTitle.setText(item.getTitle());
					recommendCard.setVisibility(View.VISIBLE);
					// One fixed ColorStyle instance is set on every recommended entry before the
					// items are handed to the adapter.
					ColorStyle colorStyle = new ColorStyle();
					colorStyle.setInstallBtnColor("#00cde4");
					colorStyle.setTitleColor("#000000");
					colorStyle.setContentColor("#8b98a9");
					colorStyle.setType(0);
					List<String> masks = new ArrayList<>();
					masks.add("#FFFFFF");
					colorStyle.setBackColor(masks);
					for (ContainerRecBean containerRecBean : item.getContents()) {
						containerRecBean.setColorStyle(colorStyle);
					}

					recommendAdapter.setItems(item.getContents());
					recommendAdapter.setLayoutType(1);
					recommendAdapter.setWidgetName(item.getWidgetName());
					recommendAdapter.setTitle(item.getTitle());
				} else {
					recommendCard.setVisibility(View.GONE);
				}
			} else {
				recommendCard.setVisibility(View.GONE);
			}
		} else {
			recommendCard.setVisibility(View.GONE);
		}
	}

	@Override
	@SuppressLint("NonConstantResourceId")
	public void onClick(View view) {
		// Ignores clicks that arrive within 1000 ms of the last accepted one, measured with
		// elapsedRealtime.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		if (view.getId() == R.id.action_button) {
			String networkType;
			// When all are paused, downloads start at once, and on a mobile network a dialog then
			// offers to cancel or clear.
			if (allPaused) {
				downloadManager.startAll();
				if (NetworkStateHelper.isMobileNetwork()) {
					showNetworkConfirm();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				networkType = NetworkStateHelper.getInstance().getNetworkType();
				// An empty type or "no_network" only shows a toast. On Wi-Fi everything is paused
				// directly; any other type opens the Wi-Fi confirmation dialog instead.
				if (!TextUtils.isEmpty(networkType) && !networkType.equals("no_network")) {
					if (!networkType.equals("wifi")) {
						showWifiConfirm();
					} else {
						downloadManager.pauseAll();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}

				} else {
					ToastUtils.showToast(R.string.queue_download_empty);
				}

			}
		}
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		switch (id) {
			// Excludes silent_download 3 like the other two queries, so the row counts compared in
			// bindCursor come from the same filtered set.
			case loaderIdDone:
				return new CursorLoader(this, DownloadContract.CONTENT_URI,
						new String[]{"package_name"}, "flag=2 AND silent_download != 3",
						null, null);
			// Unlike the count loaders, this one also limits status to 200 or below and orders by
			// flag, so flag-0 rows come first.
			case loaderIdList:
				return new CursorLoader(this, DownloadContract.CONTENT_URI,
						listColumns,
						"status<=200 AND flag IN(0,2) AND silent_download != 3",
						null, "flag");
			case loaderIdRunning:
				return new CursorLoader(this, DownloadContract.CONTENT_URI,
						new String[]{"package_name"}, "flag= 0 AND silent_download != 3",
						null, null);
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tears down all three loaders so no callback reaches this activity after it is destroyed.
		getLoaderManager().destroyLoader(loaderIdRunning);
		getLoaderManager().destroyLoader(loaderIdDone);
		getLoaderManager().destroyLoader(loaderIdList);
		if (adapter != null) {
			adapter.release();
		}
		if (recommendAdapter != null) {
			recommendAdapter.release();
		}
		if (downloadList != null) {
			downloadList.setAdapter(null);
		}
		// The manager reference is cleared here, after the loaders are destroyed.
		downloadManager = null;
		if (toolbar != null) {
			toolbar.unregisterReceiver();
		}
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor;
		cursor = (Cursor) data;
		switch (loader.getId()) {
			// Stores the finished row count, then moves to the list loader, the last step of the
			// chain.
			case loaderIdDone:
				if (cursor != null) {
					finishedRowCount = cursor.getCount();
				}
				getLoaderManager().restartLoader(loaderIdList, null, this);
				break;
			case loaderIdList:
				// The result becomes the new totalCount, which refreshFooter and the Wi-Fi dialog
				// read.
				int size = cursor.getCount();
				if (size != totalCount) {
					totalCount = size;
				}
				// An empty list resets the counts to 0 rather than -1, so the next non-empty
				// cursor still differs from the row counts and triggers a rebuild.
				if (totalCount <= 0) {
					runningCount = 0;
					finishedCount = 0;
					listCard.setVisibility(View.GONE);
					loadingView.showEmpty();
					downloadList.setVisibility(View.GONE);
					footerLayout.setVisibility(View.GONE);
					runningItems.clear();
					previewItems.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					RxBus.get().post("num", new AppUpdateBean(0, 1));
				} else {
					listCard.setVisibility(View.VISIBLE);
					loadingView.hideLoading();
					downloadList.setVisibility(View.VISIBLE);
					footerLayout.setVisibility(View.VISIBLE);
					// When the running count is unchanged, the pause state is taken from the live
					// task map in DownloadTaskManager rather than from cursor statuses, so the
					// button updates even if bindCursor then skips the rebuild.
					if (runningRowCount == runningCount) {
						HashMap<String, DownloadInfo> tasks = DownloadTaskManager.getInstance().downloadInfoMap;
						allPaused = true;
						for (DownloadInfo downloadInfo : tasks.values()) {
							int status = downloadInfo.getStatus();
							if (status == 0 || status == 192) {
								allPaused = false;
								break;
							}
						}
						refreshFooter();
					}
					bindCursor(cursor);
				}

				break;
			// Stores the running row count, then restarts the finished-count loader.
			case loaderIdRunning:
				if (cursor != null) {
					runningRowCount = cursor.getCount();
				}
				getLoaderManager().restartLoader(loaderIdDone, null, this);
				break;
		}
	}

	@Override
	public String getPageName() {
		return "Download";
	}


	/**
	 * The activity keeps no cursor, so there is nothing to release here.
	 */
	@Override
	public void onLoaderReset(Loader loader) {
	}

}
