/*
 * A title bar with a back button, a title, a search entry and a download entry with a numeric
 * badge, inflated from view_tool_bar. The badge count is read from the "downloading_num"
 * preference at construction and again each time a local broadcast with the LOCAL_DOWNLOAGING_NUM
 * action arrives. The receiver is registered in the constructor and stays registered until the
 * owner calls unregisterReceiver. The show and hide methods share the leftPadding and rightPadding
 * fields, so the title's padding reflects the last call on each side.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.download.activity.DownloadActivity;
import com.zenlalio.android.coolmart.search.SearchActivity;

public class GToolBar extends FrameLayout implements View.OnClickListener {

    public View contentView;
    public View divider;
    private GImageView backButton;
    private GImageView searchButton;
    private TextView titleView;

    private FrameLayout backLayout;
    private FrameLayout downloadLayout;
    private TextView downloadNumText;

    private LocalBroadcastManager receiverManager;
    private DownloadNumReceiver downloadNumReceiver;

    /**
     * Ignores everything in the intent except that it is non-null. The count always comes from
     * preferences, so the broadcaster must store it there before sending.
     */
    private class DownloadNumReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            int mNum = PrefUtils
                    .getInt("downloading_num", 0);
            updateDownloadNum(mNum);
            LogUtils.info("GToolBar", "mNum：" + mNum);
        }
    }

    public GToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        contentView = ResourceUtils.inflate(getContext(), R.layout.view_tool_bar);
        addView(contentView);

        divider = (View) findViewById(R.id.divider);
        // Makes the divider full width and exactly as tall as the status bar.
        setDividerLayout();

        backButton = (GImageView) findViewById(R.id.tool_bar_main_back);
        backLayout = findViewById(R.id.tool_bar_main_back_layout);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tool_bar_main);

        // Icons are created as tinted vector drawables: back uses gtoolbar_back_button, and search
        // and download use the title color.
        Drawable backDrawable = VectorDrawableCompat.create(getResources(), R.drawable.card_view_back, null);
        backDrawable.setTint(getResources().getColor(R.color.gtoolbar_back_button));
        backButton.setImageDrawable(backDrawable);

        searchButton = (GImageView) findViewById(R.id.tool_bar_main_search);
        downloadLayout = (FrameLayout)findViewById(R.id.tool_bar_main_download_layout);
        GImageView downloadButton = (GImageView) findViewById(R.id.tool_bar_main_download);
        downloadNumText = (TextView) findViewById(R.id.download_num);
        // Search listens on the icon itself, while back and download listen on their wrapping
        // layouts, which must match the ids in onClick.
        searchButton.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        Drawable searchDrawable = VectorDrawableCompat.create(getResources(), R.drawable.card_view_search, null);
        Drawable downloadDrawable = VectorDrawableCompat.create(getResources(), R.drawable.card_view_download, null);
        searchDrawable.setTint(getResources().getColor(R.color.gtoolbar_title));
        searchButton.setImageDrawable(searchDrawable);
        downloadDrawable.setTint(getResources().getColor(R.color.gtoolbar_title));
        downloadButton.setImageDrawable(downloadDrawable);
        // Starts in the default style with every entry visible and zero title padding on both
        // sides.
        showBackButton();
        showSearchAndDownload();
        int mDownloadNum = PrefUtils.getInt("downloading_num", 0);
        updateDownloadNum(mDownloadNum);

        receiverManager = LocalBroadcastManager.getInstance(context);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.zenlalio.android.gamecenter.LOCAL_DOWNLOAGING_NUM");
        downloadNumReceiver = new DownloadNumReceiver();
        // Registered against the context passed in; unregisterReceiver must be called with the
        // same manager when the bar is no longer used.
        receiverManager.registerReceiver(downloadNumReceiver, mIntentFilter);
    }

    private void updateDownloadNum(int num) {
        // Zero or negative hides the badge; 5 shows "5" and 150 shows "99+".
        if(num>0) {
            downloadNumText.setVisibility(View.VISIBLE);
            downloadNumText
                    .setText(num > 99 ? "99+"
                            : String.valueOf(num));
        } else{
            downloadNumText.setVisibility(View.GONE);
        }
    }

    /**
     * leftPadding is only ever set to 0 here; rightPadding is 0 while the right entries show and
     * 14dp after a hide.
     */
    private int leftPadding = 0;
    private int rightPadding = 0;

    private void setDividerLayout() {
        LinearLayout.LayoutParams alphaParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getStatusBarHeight(getContext()));
        divider.setLayoutParams(alphaParams);
    }

    public void hideDownloadEntry(){
        downloadLayout.setVisibility(View.GONE);
        // The 14dp right padding keeps the title off the edge once the right-hand entries are
        // gone. The search icon stays visible.
        rightPadding = ResourceUtils.dp2px(14);
        titleView.setPadding(leftPadding, 0, rightPadding, 0);
    }

    public void hideSearchAndDownload() {
        searchButton.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.GONE);
        rightPadding = ResourceUtils.dp2px(14);
        titleView.setPadding(leftPadding, 0, rightPadding, 0);
    }

    public void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.VISIBLE);
        // Each call reapplies both paddings, so showing the back button after
        // hideSearchAndDownload keeps the 14dp right padding.
        leftPadding = 0;
        titleView.setPadding(leftPadding, 0, rightPadding, 0);
    }

    public void showSearchAndDownload() {
        searchButton.setVisibility(View.VISIBLE);
        downloadLayout.setVisibility(View.VISIBLE);
        rightPadding = 0;
        titleView.setPadding(leftPadding, 0, rightPadding, 0);
    }

    /**
     * Back to the look the bar starts with: back button, search and download entries shown.
     */
    public void applyDefaultStyle() {
        // Both steps set their padding to 0, so this also removes any 14dp right padding left by a
        // hide call.
        showBackButton();
        showSearchAndDownload();
    }

    /**
     * Re-reads the stored download count into the badge.
     */
    public void refresh() {
        // Does the same read as the constructor, for callers that change the count without sending
        // the broadcast.
        updateDownloadNum(PrefUtils.getInt("downloading_num", 0));
    }

    public void unregisterReceiver() {
        if (receiverManager != null && downloadNumReceiver != null) {
            receiverManager.unregisterReceiver(downloadNumReceiver);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tool_bar_main_back_layout:
            case R.id.tool_bar_main_back:
                // Back is delegated to the activity's handleBack. If the context does not resolve
                // to a BaseActivity, the click does nothing.
                BaseActivity activity = ResourceUtils.getBaseActivity(getContext());
                if (activity != null) {
                    activity.handleBack();
                }
                break;
            case R.id.tool_bar_main_search:
                getContext().startActivity(
                        new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.tool_bar_main_download_layout:
                getContext().startActivity(
                        new Intent(getContext(), DownloadActivity.class));
                break;

            default:
                break;
        }
    }

    public void setTitle(int resId) {
        setTitle(ResourceUtils.getString(resId));
    }

    public void setTitle(String title) {
        // A null or empty title clears the previous text instead of leaving it in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
    }
}
