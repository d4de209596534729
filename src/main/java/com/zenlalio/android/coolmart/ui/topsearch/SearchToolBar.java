/*
 * Builds a top toolbar with a spacer the height of the status bar, a search field and a download
 * entry that shows a count badge. The constructors inflate the layout, wire up clicks and register
 * a local broadcast receiver. Each broadcast makes the receiver reread the stored downloading
 * count from preferences and refresh the badge. Taps open the search or download activity. Callers
 * should call unregisterReceiver when the toolbar goes away, because registration happens during
 * construction.
 */
package com.zenlalio.android.coolmart.ui.topsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.download.activity.DownloadActivity;
import com.zenlalio.android.coolmart.search.SearchActivity;

public class SearchToolBar extends FrameLayout implements View.OnClickListener {

    /**
     * Obtained in initViews from the constructor's context and reused by unregisterReceiver, so
     * both calls go through the same manager.
     */
    private LocalBroadcastManager downloadManager;
    public View statusBarSpacer;
    private TextView searchTextView;
    public View contentView;
    private FrameLayout downloadEntry;
    private TextView downloadCountView;
    /**
     * The receiver instance is kept so that unregisterReceiver can remove exactly the object that
     * was registered.
     */
    private DownloadCountReceiver downloadReceiver;


    public SearchToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SearchToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = ResourceUtils.inflate(getContext(), R.layout.search_toolbar);
        addView(contentView);
        statusBarSpacer = findViewById(R.id.status_bar_spacer);
        initStatusBarSpacer();
        searchTextView = (TextView) findViewById(R.id.search_text_view);
        searchTextView.setOnClickListener(this);
        downloadEntry = (FrameLayout) findViewById(R.id.main_toolbar_download_entry);
        downloadEntry.setOnClickListener(this);
        downloadCountView = (TextView) findViewById(R.id.main_toolbar_download_count);
        // Fills the badge from the stored value right away, so it is correct before any broadcast
        // arrives; the default of 0 hides it.
        int num = PrefUtils.getInt("downloading_num", 0);
        updateDownloadCount(num);
        downloadManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        // Only this action wakes the receiver; the intent's extras are never read.
        filter.addAction("com.zenlalio.android.gamecenter.LOCAL_DOWNLOAGING_NUM");
        downloadReceiver = new DownloadCountReceiver();
        downloadManager.registerReceiver(downloadReceiver, filter);
    }

    /**
     * Counts of zero or below hide the badge entirely (GONE). For example, 5 shows "5", 99 shows
     * "99" and 150 shows "99+".
     */
    private void updateDownloadCount(int count) {
        if (count > 0) {
            downloadCountView.setVisibility(View.VISIBLE);
            String num = String.valueOf(count);
            if (count > 99) {
                num = "99+";
            }
            downloadCountView.setText(num);
        } else {
            downloadCountView.setVisibility(View.GONE);
        }
    }

    private void initStatusBarSpacer() {
        // The spacer fills the full width and is as tall as the status bar, which pushes the
        // toolbar content below the status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                ResourceUtils.getStatusBarHeight(getContext()));
        statusBarSpacer.setLayoutParams(params);
    }

    private class DownloadCountReceiver extends BroadcastReceiver {
        DownloadCountReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The count comes from preferences, not from the intent, so the sender must save the
            // value before broadcasting.
            int num = PrefUtils.getInt("downloading_num", 0);
            updateDownloadCount(num);
            Logger2.log("SearchToolBar", "mNum：" + num);
        }
    }


    public void unregisterReceiver() {
        if (downloadManager != null && downloadReceiver != null) {
            downloadManager.unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id; any id other than these two does nothing.
        switch (v.getId()) {
            case R.id.search_text_view:
                getContext().startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.main_toolbar_download_entry:
                getContext().startActivity(new Intent(getContext(), DownloadActivity.class));
                break;
        }
    }

    public void setSearchText(String defaultSearchText) {
        // Null or empty text leaves the current text, such as the layout's default, unchanged.
        if (!TextUtils.isEmpty(defaultSearchText)) {
            searchTextView.setText(defaultSearchText);
        }
    }
}
