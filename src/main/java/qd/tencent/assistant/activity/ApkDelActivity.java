/*
 * Lets the user pick APK entries, grouped in an expandable list, and delete the chosen ones.
 * Groups come from the ApkDelManager singleton through ExpandableAppAdapter, and every group is
 * expanded on load. The footer button deletes the selection and closes the screen when the manager
 * reports a selected size above zero, and otherwise it only closes. Expand and collapse events
 * record the group they touch so that getScrollOffset can decide where to pin it. The tip views
 * raise the pin offset to 100.
 */
package qd.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.FooterView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.stat.StatReporter2;
import com.zenlalio.android.coolmart.R;

import java.io.Serializable;

import qd.tencent.assistant.adapter.ExpandableAppAdapter;
import qd.tencent.assistant.manager.ApkDelManager;

public class ApkDelActivity extends BaseActivity implements UIEventListener {

	private Context context = null;

	private SecondNavigationTitleView titleView;

	private RelativeLayout loadingView;

	private FooterView footerView;

	TXExpandableListView listView;

	RelativeLayout tipLayout;
	
	TextView tipsTitle;
	TextView tipsDesc;
	TextView tipsCheckBox;
	
	ExpandableAppAdapter adapter = null;

	private Serializable pendingData = null;

	/**
	 * Distance in pixels from the list top at which toggled groups are pinned. It starts at 0, and
	 * either tip view raises it to 100.
	 */
	int defaultOffset;
	int groupCount;
	int currentGroup;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_del);

		context = this;

		initViews();

		loadData();

	}

	private void loadData() {
		adapter = new ExpandableAppAdapter(this, ApkDelManager.getInstance().getApkGroups());
		listView.setAdapter(adapter);

		groupCount = adapter.getGroupCount();

		// Expanding every group shows all entries at once. An empty manager list gives zero
		// groups, and the loop is skipped.
		for (int i = 0, count = adapter.getGroupCount(); i < count; i++)
			listView.expandGroup(i);

		StatReporter2.getInstance().report(getPageId(), getPreActivityTag(), "", 5006, (byte)1, null);
	}
	

	private void initViews() {
		
		titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.setActivity(this);
		titleView.setTitle(getString(R.string.apkmgr_title));
		titleView.hideRightLayout();

		loadingView = (RelativeLayout) findViewById(R.id.loading_view);

		footerView = (FooterView) findViewById(R.id.footer_view);
		footerView.setButtonText(getString(R.string.ok));
		if (ApkDelManager.getInstance().getTotalSize() > 0) {
			footerView.setButtonEnabled(true);
		} else {
			footerView.setButtonEnabled(false);
		}
		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				long totalSize = ApkDelManager.getInstance().getTotalSize();
				if (totalSize > 0) {
					// Deletion runs in the manager before finish, so the selection is applied even
					// though the screen closes right after.
					ApkDelManager.getInstance().deleteSelected();
					finish();

					if (adapter != null)
						adapter.notifyDataSetChanged();
					footerView.setEnabled(false);
				} else {
					finish();
				}
			}
		});

		listView = (TXExpandableListView) findViewById(R.id.list_view);
		tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
		tipsTitle = (TextView) findViewById(R.id.tips_title);
		tipsDesc = (TextView) findViewById(R.id.tips_desc);
		tipsCheckBox = (TextView) findViewById(R.id.tips_check_box);
		tipLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Raising the offset to 100 changes where getScrollOffset pins groups from now on.
				// expandGroup(0) then asks for the first group to be open.
				defaultOffset = 100;
				adapter.notifyDataSetChanged();
				listView.expandGroup(0);
			}});

		tipsCheckBox.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				defaultOffset = 100;
				// The check box replays the tip layout click, which already sets the offset and
				// expands group 0. It then recomputes the footer from the adapter's selection.
				tipLayout.performClick();
				adapter.notifyDataSetChanged();
				updateFooter();
			}});

		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				currentGroup = groupPosition;
				listView.setSelectionFromTop(groupPosition, getScrollOffset());
			}
		});

		listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				currentGroup = groupPosition;
				listView.setSelectionFromTop(groupPosition, getScrollOffset());
			}
		});
		listView.setOnScrollListener(scrollListener);
		registerView(listView);
		registerView(footerView);
	}

	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	// Keeps the expanded or collapsed group's header where it was, unless the list is still on that group
	final int getScrollOffset(){
		// pointToPosition probes the row at y = defaultOffset, and -1 means no row lies there. If
		// the probed row belongs to a group other than currentGroup, its current top is returned,
		// or 100 when its view is not found. Example: with offset 100 and the row at that height
		// starting at y = 80, the toggled group is pinned at 80.
		int position = listView.pointToPosition(0,defaultOffset);
		if(position == -1){
			return defaultOffset;
		}
		long packedPosition = listView.getExpandableListPosition(position);
		int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
		if(groupPosition != currentGroup){
			View view = listView.getVisibleChildAt(position - listView.getFirstVisiblePosition());
			return view==null?100:view.getTop();
		}else{
			return defaultOffset;
		}
	}
	
	@Override
	public void handleUIEvent(Message message) {
	}

	@Override
	public 	int getPageId() {
		return 2051;
	}


	@Override
	public void onBackPressed() {
		// Only the back key sets this result code; the footer paths call finish without one.
		setResult(103);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			// The adapter is released and cleared, so the null checks in the footer click and in
			// updateFooter skip it afterwards.
			adapter.release();
			adapter = null;
		}
	}

	final void updateFooter() {
		if (footerView != null) {
			if (adapter == null) {
				footerView.setEnabled(false);
				return;
			}
			
			int groups = adapter.getGroupCount();
			long ts = 0L;
			// Sums each group's selected size and counts a null group item as 0. For example,
			// groups selecting 0 and 2048 give ts = 2048, which enables the button.
			for(int i = 0;i< groups;i++){
				ts += adapter.getGroupItem(i) == null?0:adapter.getGroupItem(i).getSelectedSize();
			}
			
			if (ts > 0) {
				footerView.setButtonText(getString(R.string.ok));
				footerView.setButtonEnabled(true);
			}else {
				footerView.setButtonText(getString(R.string.ok));
				footerView.setButtonEnabled(false);
			}
		}
	}
	
}
