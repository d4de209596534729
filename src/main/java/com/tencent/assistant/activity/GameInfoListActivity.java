/*
 * Shows an expandable list of game information, with a progress bar and an error page sharing the
 * screen with it. onCreate builds the title and views, creates a GameInfoDataManager, starts its
 * first load and attaches the adapter. The data listener is registered only between onResume and
 * onPause, so data callbacks reach the activity only while it is in the foreground. showLoading,
 * showList and showError each leave exactly one of the list, progress bar and error page visible.
 * A scroll-state change asks the data manager for more data, but only when the list is not in the
 * middle of a refresh.
 */
package com.tencent.assistant.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.item.adapter.GameInfoAdapter;
import com.tencent.assistant.activity.model.GameInfoDataManager;
import com.tencent.assistant.activity.model.listener.DataChangeListener;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXRefreshScrollViewBase.RefreshState;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.zenlalio.android.coolmart.R;

public class GameInfoListActivity extends BaseActivity implements ITXRefreshListViewListener {

    private SecondNavigationTitleView titleView;
    private NormalErrorPage errorPage;
    private ProgressBar progressBar;
    TXExpandableListView list;
    GameInfoAdapter adapter;
    GameInfoDataManager dataManager;
    int pageCount = 3;
    int groupCount = 0;
    RelativeLayout tabLayout = null;
    TextView groupTitle = null;

    /**
     * -1 never equals a group position, which is never negative, so until it is changed
     * computeScrollTop treats every row as belonging to another group.
     */
    int selectedGroup = -1;

    /**
     * Built once with this activity and reused, so the same instance can be both registered and
     * unregistered.
     */
    DataChangeListener dataListener = new GameInfoChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_infolist_layout);
        initTitle();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; dataManager already exists here because
        // onCreate builds it in initViews.
        dataManager.unregisterListener(dataListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dataManager.registerListener(dataListener);
    }

    private void initTitle() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setTitle(getResources().getString(R.string.title_game_info));
    }

    private void initViews() {
        errorPage = (NormalErrorPage) findViewById(R.id.network_error);
        errorPage.setRetryListener(retryClickListener);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Starts visible and stays so until showList or showError hides it.
        progressBar.setVisibility(View.VISIBLE);
        list = (TXExpandableListView) findViewById(R.id.group_list);
        // The null drawables remove the group indicator and both kinds of divider.
        list.setGroupIndicatorDrawable(null);
        list.setDividerDrawable((Drawable) null);
        list.setChildDivider((Drawable)null);
        list.setSelectorResource(R.drawable.transparent_selector);
        list.setRefreshListViewListener(this);
        list.setOnScrollListener(scrollListener);
        list.setGroupClickListener(new GroupClickListener(this));
        adapter = new GameInfoAdapter(this,list);
        dataManager = new GameInfoDataManager();
        // The load is started before the adapter is attached to the list.
        dataManager.loadData();
        list.setAdapter(adapter);
        // groupCount is a snapshot of the adapter's count at this moment; nothing in this class
        // updates it afterwards.
        groupCount = adapter.getGroupCount();
        groupTitle = (TextView) findViewById(R.id.group_title);
    }

    /**
     * Maps 1, 2 and 3 to the labels for today, yesterday and three days ago; any other value,
     * including 0 or negative ones, gives an empty string.
     */
    public static String getDayLabel(int day) {
        String label;
        switch (day) {
            case 1:
                label = "今天";
                break;
            case 2:
                label = "昨天";
                break;
            case 3:
                label = "三天前";
                break;
            default:
                label = "";
                break;
        }

        return label;
    }

    void showError(int errorMode) {
        list.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorPage.setErrorType(errorMode);
    }

    final void showLoading() {
        list.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        errorPage.setVisibility(View.GONE);
    }

    final void showList() {
        list.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);

    }

    /**
     * Y offset inside the list that computeScrollTop probes to find a row.
     */
    int savedScrollTop;

    // Top of the row at savedScrollTop when it belongs to a group other than the selected one
    final int computeScrollTop() {
        // pointToPosition returns -1 when no row lies at that point; savedScrollTop is then
        // returned unchanged.
        int pos = list.pointToPosition(0, savedScrollTop);
        int scrollTop = savedScrollTop;

        if (pos != -1) {
            long packedPosition = list.getExpandableListPosition(pos);
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);

            // A row inside the selected group also keeps the saved value; only rows from other
            // groups are replaced by their current top.
            if (groupPosition != selectedGroup) {
                // pointToPosition gives an adapter position, but getVisibleChildAt indexes only
                // the visible children, so the first visible position is subtracted.
                int flatPos = pos - list.getFirstVisiblePosition();
                View view = list.getVisibleChildAt(flatPos);

                // When the visible child is missing, the fixed fallback of 100 is returned instead
                // of the view's top.
                if (view != null)
                    scrollTop = view.getTop();
                else
                    scrollTop = 100;
            }
        }

        return scrollTop;
    }

    private AbsListView.OnScrollListener scrollListener = new GameInfoScrollListener(this);

    @Override
    public void onScrollStateChanged(ScrollState state) {

        // RESET is the only state that triggers loadMore, so no more data is requested while a
        // refresh is still running.
        RefreshState refreshState = list.getRefreshState();
        if(RefreshState.RESET == refreshState){
            dataManager.loadMore();
        }
    }

    private View.OnClickListener retryClickListener = new RetryClickListener(this);


    @Override
    public int getPageId() {
        return 2022;
    }
}
