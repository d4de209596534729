/*
 * Full-size error or empty-state page that switches its image, title, tips, action button and an
 * optional row of recommended apps by an integer error type. setErrorType drives all of it. Types
 * 1 to 3 show an empty or network-failure message. Type 4 shows an empty title and requests
 * recommendations through a DownloadModule that has recommendListener registered on it. The page
 * registers itself with ErrorHandlerManager as a NetworkStateListener at construction and switches
 * to type 2 when the network drops. showRecommendApps and the two filters, which drop apps already
 * downloading or installed, are package-visible helpers.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.manager.ErrorHandlerManager;
import com.tencent.assistant.manager.NetworkStateListener;
import com.tencent.assistant.module.DownloadModule;
import com.tencent.assistant.module.callback.AppStateListener;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.component.RecommendAppViewV2;

public class NormalErrorPage extends RelativeLayout implements NetworkStateListener {
    Context context;
    View.OnClickListener retryListener;
    RecommendAppViewV2 recommendView;
    private LayoutInflater inflater;

    private TextView titleView;
    private TextView tipsView;
    private ImageView errorImage;
    private Button actionButton;
    private RelativeLayout recommendLayout;
    private String emptyTitle;
    private String emptyTips;
    /**
     * One module per page; initRecommendApp registers recommendListener on it before each request.
     */
    private DownloadModule recommendModule = new DownloadModule();
    /**
     * Starts at 2, the network-failure type, so getErrorType reports 2 before setErrorType is ever
     * called.
     */
    int errorType = 2;
    /**
     * Both listeners are built with this page so they can reach back into it; buttonClickListener
     * is attached to the action button in init.
     */
    private View.OnClickListener buttonClickListener = new SwitchViewHolder(this);
    private AppStateListener recommendListener = new RefreshCardsTask(this);

    public NormalErrorPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public NormalErrorPage(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Default texts for type 1, which setTitleAndTipsRes can replace before setErrorType(1)
        // shows them.
        this.emptyTitle = getResources().getString(R.string.empty_content);
        this.emptyTips = getResources().getString(R.string.empty_content_tips);
        this.inflater = LayoutInflater.from(context);
        this.inflater.inflate(R.layout.network_disconnected_page, this);
        this.errorImage = (ImageView) findViewById(R.id.no_wifi_image);
        this.titleView = (TextView) findViewById(R.id.no_wifi_text);
        this.tipsView = (TextView) findViewById(R.id.no_wifi_tips);
        this.actionButton = (Button) findViewById(R.id.setting_network);
        this.actionButton.setOnClickListener(this.buttonClickListener);
        this.recommendLayout = (RelativeLayout) findViewById(R.id.recommend_layout);
        // Registers this page, whose onNetworkDisconnected resets it to type 2.
        ErrorHandlerManager.getInstance().registerListener(this);
    }

    public void setErrorType(int i) {
        // imageRes starts as the empty icon, which types 1 and 4 keep and types 2 and 3 replace
        // with the no-network icon.
        int imageRes = R.drawable.icon_empty;
        this.errorType = i;
        switch (i) {
            case 1:
                this.titleView.setVisibility(View.VISIBLE);
                // Type 1 reads the configurable emptyTitle and emptyTips rather than fixed
                // resource strings.
                this.titleView.setText(this.emptyTitle);
                this.tipsView.setText(this.emptyTips);
                this.tipsView.setVisibility(View.VISIBLE);
                this.recommendLayout.setVisibility(View.GONE);
                // The button keeps its space in the layout.
                this.actionButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imageRes = R.drawable.icon_nowifi;
                this.titleView.setVisibility(View.INVISIBLE);
                this.tipsView.setText(getResources().getString(R.string.get_content_fail_tips));
                this.tipsView.setVisibility(View.VISIBLE);
                this.recommendLayout.setVisibility(View.GONE);
                this.actionButton.setText(getResources().getString(R.string.get_content_fail_btn_txt));
                this.actionButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                imageRes = R.drawable.icon_nowifi;
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(getResources().getString(R.string.disconnected));
                this.tipsView.setText(getResources().getString(R.string.disconnected_tips));
                this.tipsView.setVisibility(View.VISIBLE);
                this.recommendLayout.setVisibility(View.GONE);
                this.actionButton.setText(getResources().getString(R.string.disconnected_setting));
                this.actionButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(getResources().getString(R.string.empty_content));
                // Only this case hides the tips, and the other types make the tips visible again.
                this.tipsView.setVisibility(View.GONE);
                this.actionButton.setText(getResources().getString(R.string.to_home_btn_text));
                this.actionButton.setVisibility(View.GONE);
                // The recommend view is built only once and then reused, so later type-4 calls
                // skip this block and just request data again.
                if (this.recommendView == null) {
                    this.recommendView = new RecommendAppViewV2(this.context);
                    this.recommendView.setSlotPrefix("06");
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // The 7.5 dp side margins are converted to pixels for the screen density.
                    layoutParams.leftMargin = ViewUtils.dip2px(this.context, 7.5f);
                    layoutParams.rightMargin = ViewUtils.dip2px(this.context, 7.5f);
                    this.recommendView.setLayoutParams(layoutParams);
                    this.recommendLayout.addView(this.recommendView);
                    // The container stays hidden until showRecommendApps has data to show.
                    this.recommendLayout.setVisibility(View.GONE);
                }
                initRecommendApp();
                break;
            default:
                // Unknown types only record errorType and pass -1 as the image resource to the
                // call below.
                imageRes = -1;
                break;
        }
        // Any Throwable from setting the background is reported to ErrorHandlerManager instead of
        // propagating to the caller.
        try {
            this.errorImage.setBackgroundResource(imageRes);
        } catch (Throwable th) {
            ErrorHandlerManager.getInstance().handleError();
        }
    }

    /**
     * Sets the visible texts directly without touching emptyTitle or emptyTips, so a later
     * setErrorType(1) overwrites them.
     */
    public void setTitleAndTips(String title, String tips) {
        this.titleView.setText(title);
        this.tipsView.setText(tips);
    }

    /**
     * Only stored; the field is package-visible so other classes of this package can read it.
     */
    public void setRetryListener(View.OnClickListener onClickListener) {
        this.retryListener = onClickListener;
    }

    /**
     * Any disconnect switches the page to the network-failure type, whatever type it showed
     * before.
     */
    @Override
    public void onNetworkDisconnected(APN apn) {
        setErrorType(2);
    }

    /**
     * Connecting or changing networks leaves the page as it is.
     */
    @Override
    public void onNetworkConnected(APN apn) {
    }

    @Override
    public void onNetworkChanged(APN apn, APN apn2) {
    }

    public int getErrorType() {
        return this.errorType;
    }

    /**
     * Changes only the stored type-1 texts; they appear at the next setErrorType(1) call, not
     * immediately.
     */
    public void setTitleAndTipsRes(int titleResId, int tipsResId) {
        this.emptyTitle = getResources().getString(titleResId);
        this.emptyTips = getResources().getString(tipsResId);
    }

    private void initRecommendApp() {
        // Skips the request when type 4 has not yet created the recommend view.
        if (this.recommendView != null) {
            this.recommendModule.register(this.recommendListener);
            // The request is made after recommendListener is registered on the same module, so
            // that listener is in place before any response.
            this.recommendModule.requestRecommendations(3, new InstalledAppItem(), null, null, (byte) 0);
            XLog.d("NormalErrorRecommendPage", "initRecommendApp begin...");
        }
    }

    /**
     * Fills and shows the recommend view and its container. Weight 1 makes the title take the free
     * width.
     */
    void showRecommendApps(ArrayList<RecommendAppInfo> arrayList) {
        // The title's text, colour, size and layout params are reapplied on every call, after
        // setData.
        this.recommendView.setData(2, arrayList);
        this.recommendView.getTitleView().setText(R.string.down_page_recommend_empty_text);
        this.recommendView.getTitleView().setTextColor(getResources().getColor(R.color.disconnected));
        // The value 17 is in scaled pixels, the default unit of setTextSize(float).
        this.recommendView.getTitleView().setTextSize(17.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.recommendView.getTitleView().setLayoutParams(layoutParams);
        this.recommendLayout.setVisibility(View.VISIBLE);
        this.recommendView.setVisibility(View.VISIBLE);
    }

    // Keeps only the apps that have no download entry yet
    ArrayList<RecommendAppInfo> filterDownloadingApps(List<RecommendAppInfo> list) {
        ArrayList<RecommendAppInfo> arrayList = new ArrayList();
        // Order is kept; an empty list gives an empty result, and a null list throws on iteration.
        for (RecommendAppInfo recommendAppInfo : list) {
            List downloadList = DownloadManager2.getInstance().getDownloadInfos(recommendAppInfo.getPackageName());
            // A null or empty answer from DownloadManager2 both count as no download entry, so the
            // app is kept.
            if (downloadList == null || downloadList.isEmpty()) {
                arrayList.add(recommendAppInfo);
            }
        }
        return arrayList;
    }

    // Keeps only the apps that are not installed locally
    ArrayList<RecommendAppInfo> filterInstalledApps(List<RecommendAppInfo> list) {
        ArrayList<RecommendAppInfo> arrayList = new ArrayList();
        for (RecommendAppInfo recommendAppInfo : list) {
            // A null answer from LocalResManager means not installed, so the app is kept.
            if (LocalResManager.getInstance().getInstalledApkInfo(recommendAppInfo.getPackageName()) == null) {
                arrayList.add(recommendAppInfo);
            }
        }
        return arrayList;
    }
}
