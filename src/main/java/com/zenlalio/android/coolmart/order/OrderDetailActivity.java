/*
 * Shows the detail page of one subscribable app, whose id comes from the "id" intent extra, and
 * keeps it in step with subscription and download changes. onCreate inflates the layout, wires
 * every view in findViews, registers the download-count receiver and the SubscribeObservable
 * observer, then asks OrderDetailPresenter for the detail and RecommendPresenter for a
 * recommendation list. Their callbacks, onDetailLoaded and onRecommendLoaded, fill the page.
 * bindOrderDetail settles headerMode through loadHeadMedia (0 no head media, 1 head picture, 2
 * head video, 3 themed by a server page color) before initTitleBar and initHeader read it, and
 * updateTitleAlpha reads the same mode on every header scroll. update rebinds the subscribe button
 * when the subscription status changes elsewhere, and onDestroy undoes the registrations.
 */
package com.zenlalio.android.coolmart.order;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.miraro.appdata.CommonUtils;
import com.miraro.appdata.ExposureManager;
import com.miraro.appdata.ExposureTracker;
import com.miraro.appdata.GameDynamicAdapter;
import com.miraro.appdata.JsonUtils;
import com.miraro.appdata.Router;
import com.miraro.appdata.RouteParamsFactory;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.zenlalio.account.utils.LogUtils;
import com.miraro.appdata.OrderDetailPresenter;
import com.miraro.appdata.OrderDetailView;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.miraro.appdata.RecommendAdapter;
import com.miraro.appdata.RecommendListView;
import com.miraro.appdata.RecommendPresenter;
import com.miraro.appdata.ScreenshotAdapter;
import com.miraro.appdata.StatisticsReporter;
import com.miraro.appdata.SubscribeObservable;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.miraro.appdata.VideoInfo;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.SubscribeBean;
import com.zenlalio.android.coolmart.beans.detail.SubscribeEntity;
import com.zenlalio.android.coolmart.beans.order.GameDynamicBean;
import com.zenlalio.android.coolmart.beans.order.OrderDetailBean;
import com.zenlalio.android.coolmart.beans.order.OrderDetailEntity;
import com.zenlalio.android.coolmart.detailpage.ImageDetailActivity;
import com.zenlalio.android.coolmart.download.activity.DownloadActivity;
import com.zenlalio.android.coolmart.search.SearchActivity;
import com.zenlalio.android.coolmart.ui.GImageView;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.video.DdVideoPlayer;
import com.zenlalio.android.coolmart.welfarecenter.WelfareDetailActivity;
import com.zenlalio.android.coolmart.widget.ExpandableLinearLayout;
import com.zenlalio.android.coolmart.widget.OrderButton;
import com.zenlalio.android.coolmart.widget.PullZoomView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as its own click listener, as an Observer of subscription changes and as the view for both
 * presenters, so presenter results, notifications and clicks all end up in methods of this one
 * instance working on the fields below.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, Observer, OrderDetailView,RecommendListView {

    /**
     * Height of descriptionLayout recorded at the moment it expands, which is its collapsed
     * height; onDescriptionToggle animates back to it on collapse.
     */
    private int collapsedHeight;
    /**
     * Height of descriptionLayout recorded at the moment it collapses; used as the target of later
     * expand animations.
     */
    private int expandedHeight;
    private FrameLayout rootFrame;
    private RelativeLayout headerGradientLayout;
    private TextView downloadBadge;
    private RelativeLayout titleBarBg;
    private RelativeLayout backButton;
    private RelativeLayout searchButton;
    private RelativeLayout downloadButton;
    private RelativeLayout shareButton;
    private TextView titleText;
    private ImageView headImage;
    private DdVideoPlayer videoPlayer;
    private LoadingView loadingView;
    private OrderDetailBean orderDetail;
    private String headPicType;
    private String headVideoUrl;
    private String appName;
    private String headPicUrl;
    private long appId;
    private String searchKeyword;
    private OrderDetailPresenter detailPresenter;
    private RecommendPresenter recommendPresenter;
    private RelativeLayout headerContainer;
    private LinearLayout contentContainer;
    private RelativeLayout titleBarLayout;
    private LinearLayout headerLayoutBg;
    private GImageView appIcon;
    private TextView appNameText;
    private TextView subscribeNumText;
    private TextView onlineTimeText;
    private RelativeLayout welfareEntry;
    private ImageView likeIcon;
    private TextView giftKindsText;
    private ImageView iconFavorite;
    private OrderButton subscribeButton;
    private CardView cardTop;
    private TextView infoTextA;
    private TextView infoTextB;
    private View dividerA;
    private TextView tagTextA;
    private TextView tagTextB;
    private View dividerB;
    private TextView labelTextA;
    private TextView labelTextB;
    private CardView cardMiddle;
    private PullZoomView pullZoomView;
    private TextView briefText;
    private ExpandableLinearLayout descriptionLayout;
    private ImageView arrowIcon;
    private TextView expandToggleText;
    private RecyclerView screenshotList;
    private ScreenshotAdapter screenshotAdapter;
    private RecyclerView gameDynamicList;
    private GameDynamicAdapter gameDynamicAdapter;
    private TextView gameDynamicTitle;
    private LinearLayout recommendContainer;
    private TextView recommendTitle;
    private TextView moreText;
    private ImageView moreIcon;
    private CardView cardRecommend;
    private RecommendAdapter recommendAdapter;
    /**
     * Header layout mode: 0 no head media, 1 head picture, 2 head video, 3 page-color theme. It is
     * set in bindOrderDetail and loadHeadMedia and read by initTitleBar, initHeader and
     * updateTitleAlpha; it stays 0 until the detail loads.
     */
    private int headerMode;
    /**
     * Read by the screenshot item decoration to find the last item, so it must be set before the
     * adapter has items to lay out; bindOrderDetail assigns it before calling setData.
     */
    private List<String> screenshotUrls;
    private List<GameDynamicBean> gameDynamics;
    /**
     * Filled by onRecommendLoaded and indexed with adapter positions by the recommend decoration,
     * the click handler and the exposure reporter.
     */
    private List<SubscribeBean> recommendList;
    /**
     * Default page color, replaced only by a server value containing '#'. It is passed to
     * Color.parseColor and used as the base of both header gradients.
     */
    private String pageColor = "#f5f7fa";
    /**
     * Default button color, replaced only by a server value containing '#'. It goes to the
     * subscribe button and the recommend adapter, and in mode 3 it colors many header texts and
     * icons.
     */
    private String buttonColor = "#00cde4";
    /**
     * False until the first expansion; onDescriptionToggle does not animate that first expansion
     * because no expanded height has been recorded yet.
     */
    private boolean hasExpandedOnce;
    private DownloadCountReceiver downloadReceiver;
    private LocalBroadcastManager downloadManager;
    /**
     * Exposure tracker for the recommend list, keyed by page source and app id in findViews; its
     * listener calls reportExposure.
     */
    private ExposureTracker recommendLoader;
    private ImageView backIcon;
    private ImageView shareIcon;
    private ImageView moreMenuIcon;
    private ImageView downloadIcon;
    /**
     * Title-bar icon drawables created in initTitleBar; in modes 1 and 2 updateTitleAlpha replaces
     * them with fresh, retinted instances on each header scroll.
     */
    private VectorDrawableCompat backDrawable;
    private VectorDrawableCompat shareDrawable;
    private VectorDrawableCompat moreDrawable;
    private VectorDrawableCompat downloadDrawable;

    /**
     * Rotates the arrow to 180 degrees when expanding and from -180 back to 0 when collapsing;
     * since -180 and 180 look the same, each animation starts from where the other one left the
     * arrow.
     */
    private void rotateArrow(boolean expanded) {
        if (expanded) {
            ObjectAnimator.ofFloat(arrowIcon, "rotation", 0, 180).start();
        } else {
            ObjectAnimator.ofFloat(arrowIcon, "rotation", -180, 0).start();
        }
    }

    /**
     * Shows the stored count right away, so the badge is correct before any broadcast arrives,
     * then listens on the local broadcast manager for count changes. It needs findViews first
     * because it writes downloadBadge; onDestroy unregisters the receiver.
     */
    private void registerDownloadReceiver() {
        int downloadCount = PrefUtils.getInt("downloading_num", 0);
        updateDownloadBadge(downloadCount);
        downloadManager = LocalBroadcastManager.getInstance(this);
        // 注册广播
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("com.zenlalio.android.gamecenter.LOCAL_DOWNLOAGING_NUM");
        downloadReceiver = new DownloadCountReceiver();
        downloadManager.registerReceiver(downloadReceiver, downloadFilter);
    }

    /**
     * Binds a loaded detail into the page; a null entity or a null subscribe bean returns early
     * and the page keeps its layout defaults. The order matters: header mode and colors are
     * settled first, then initTitleBar and initHeader build the header for that mode, and only
     * then are icon, name and counts written into the views initHeader picked.
     */
    private void bindOrderDetail(OrderDetailEntity detailBean) {
        if (detailBean == null || detailBean.getSubscribe() == null) {
            return;
        }
        orderDetail = detailBean.getSubscribe();
        appName = orderDetail.getAppName();
        String itself = "1";
        // Page-view report, sent on every bind with the package name, the bdMeta as JSON and the
        // search keyword from the launching intent.
        StatisticsReporter.reportPage("page", getPageSource(), "orderDetail", "orderDetailItself", itself,
                orderDetail.getPackageName(), JsonUtils.toJson(orderDetail.getBdMeta()), searchKeyword, "");
        // Stays 0 unless a usable page color turns on the themed layout; it tells loadHeadMedia,
        // the screenshot adapter and the game dynamic adapter which style to use.
        int headerModeFromPage = 0;
        // The welfare entry is shown only when the gift count is above zero; null or zero leaves
        // it as the layout defines it.
        if (detailBean.getGiftKinds() != null && detailBean.getGiftKinds() > 0) {
            welfareEntry.setVisibility(View.VISIBLE);
            String giftStr = String.format(getResources().getString(R.string.order_gift_kinds), detailBean.getGiftKinds());
            giftKindsText.setText(giftStr);
        }
        briefText.setText(Html.fromHtml(CommonUtils.formatHtml(orderDetail.getBrief())));
        headPicType = orderDetail.getHeadPicType();
        headPicUrl = orderDetail.getHeadPicUrl();
        headVideoUrl = orderDetail.getHeadVideoUrl();
        // A page color counts only if it contains '#' somewhere. Example: "#1a2b3c" sets
        // pageColor, forces headerMode 3 and calls loadHeadMedia(1), which keeps mode 3. "1a2b3c"
        // or an empty value leaves the default color and lets loadHeadMedia(0) pick mode 0, 1 or
        // 2.
        if (!TextUtils.isEmpty(orderDetail.getPageColor())) {
            int intFlag = orderDetail.getPageColor().indexOf("#");
            if (intFlag > -1) {
                pageColor = orderDetail.getPageColor();
                headerModeFromPage = 1;
                headerMode = 3;
                loadHeadMedia(headerModeFromPage);
                gameDynamicTitle.setTextColor(ResourceUtils.getColor(this, R.color.pure_white));
            } else {
                loadHeadMedia(0);
            }
        } else {
            loadHeadMedia(0);
        }

        // Builds a top-to-bottom gradient from the page color's hex digits with the alpha bytes
        // 00, f7 and ff in front, which are alpha 0, 247 and 255 out of 255. If the result is not
        // a color Color.parseColor accepts, the exception is logged and headerLayoutBg keeps its
        // current background.
        try {
            String hexColor = CommonUtils.trimColorPrefix(pageColor, true);
            int colortop = Color.parseColor("#" + "00" + hexColor); // 透明
            int colorBottom = Color.parseColor("#" + "f7" + hexColor); // 不透明
            int colorHead = Color.parseColor("#" + "ff" + hexColor); // 不透明
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colortop, colorBottom, colorHead});
            gd.setShape(GradientDrawable.RECTANGLE);
            headerLayoutBg.setBackground(gd);
        } catch (Exception e) {
            LogUtils.error("OrderDetailActivity", "initDetail parseColor Exception: ", e);
        }

        // Uses the same '#' test as the page color. When it passes, the recommend adapter switches
        // to themed mode 1 with the new color, and bindSubscribeButton later hands the color to
        // the button.
        if (!TextUtils.isEmpty(orderDetail.getButtonColor())) {
            int intFlag = orderDetail.getButtonColor().indexOf("#");
            if (intFlag > -1) {
                buttonColor = orderDetail.getButtonColor();
                recommendAdapter.setThemeColor(1, buttonColor);
            }
        }

        // The cast requires getScreenshots to return an ArrayList, and openScreenshot passes the
        // same list through putStringArrayList. The adapter gets the list even when it is empty,
        // and in that case the row is hidden.
        screenshotUrls = orderDetail.getScreenshots();
        screenshotAdapter.setData((ArrayList<String>) screenshotUrls, headerModeFromPage);
        if (CommonUtils.isEmpty(screenshotUrls)) {
            screenshotList.setVisibility(View.GONE);
        }
        // The game dynamic title and list become visible only when there are entries; otherwise
        // they stay as the layout defines them.
        gameDynamics = orderDetail.getGameDynamic();
        if (!CommonUtils.isEmpty(gameDynamics)) {
            gameDynamicAdapter.setData(gameDynamics, headerModeFromPage);
            gameDynamicTitle.setVisibility(View.VISIBLE);
            gameDynamicList.setVisibility(View.VISIBLE);
        }

        // These calls must come after headerMode is final. Both branch on it, and initHeader also
        // points appIcon, appNameText, subscribeNumText and onlineTimeText at the views inside the
        // chosen header layout.
        initTitleBar();
        initHeader();

        // These writes go to the views initHeader just selected, so they land in whichever header
        // is visible.
        if (!TextUtils.isEmpty(orderDetail.getIcon())) {
            appIcon.showRoundImg(orderDetail.getIcon());
        }
        appNameText.setText(orderDetail.getAppName());
        subscribeNumText.setText(ResourceUtils.getString(R.string.order_subscribe_count, orderDetail.getSubscribeNum()));
        bindSubscribeButton();
    }

    /**
     * Builds a fresh SubscribeBean from orderDetail on every call and hands it to the button, so
     * the button mirrors the current status. canCancel comes from the status: status 1 gives false
     * and any other value gives true. It is called after binding and from update.
     */
    private void bindSubscribeButton() {
        SubscribeBean subscribeBean = new SubscribeBean();
        subscribeBean.setSubscribeStatus(orderDetail.getSubscribeStatus());
        subscribeBean.setCanCancel(orderDetail.getSubscribeStatus() != 1);
        subscribeBean.setPackageName(orderDetail.getPackageName());
        subscribeBean.setSubscribeId(orderDetail.getSubscribeId());
        subscribeBean.setButtonColor(buttonColor);
        subscribeButton.bindData(subscribeBean, getPageSource(), "", "orderDetail", "orderDetailReserve", String.valueOf(1));
    }

    /**
     * Lays out the header for headerMode. Modes 0 and 3 use headerLayoutBg, a 330dp header and
     * content pulled up by 130dp; modes 1 and 2 use titleBarLayout, a 210dp header and content
     * pulled up by 20dp. Each branch reassigns appIcon, appNameText, subscribeNumText and
     * onlineTimeText from its own layout, so later writes reach the views that are shown.
     */
    private void initHeader() {
        VectorDrawableCompat headerIconDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_order_header_download, this.getTheme());
        VectorDrawableCompat likeIconDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_order_welfare_gift, this.getTheme());
        VectorDrawableCompat favoriteIconDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_order_arrow_right, this.getTheme());
        VectorDrawableCompat arrowIconDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_order_arrow_down, this.getTheme());

        ImageView headerIcon;
        if (headerMode == 0 || headerMode == 3) {
            titleBarLayout.setVisibility(View.GONE);
            headerLayoutBg.setVisibility(View.VISIBLE);
            appIcon = headerLayoutBg.findViewById(R.id.icon_gimg);
            appNameText = headerLayoutBg.findViewById(R.id.order_app_name);
            headerIcon = headerLayoutBg.findViewById(R.id.icon_download);
            subscribeNumText = headerLayoutBg.findViewById(R.id.order_subscribe_num);
            // Looked up only in the headerLayoutBg branch and recolored only in mode 3.
            View divider = headerLayoutBg.findViewById(R.id.header_divider);
            onlineTimeText = headerLayoutBg.findViewById(R.id.order_online_time);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ResourceUtils.dp2px(this, 330));
            headerContainer.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.topMargin = ResourceUtils.dp2px(this, -130);
            contentContainer.setLayoutParams(layoutParams1);
            // Called after the new layout params are set on headerContainer and contentContainer,
            // so the pull zoom view works with the new header layout.
            pullZoomView.refreshHeaderLayout();
            // Mode 0 has no head media, so the header container is hidden; mode 3 shows the head
            // picture over the page color.
            if (headerMode == 0) {
                headerContainer.setVisibility(View.GONE);
            } else {
                headerContainer.setVisibility(View.VISIBLE);
                headImage.setVisibility(View.VISIBLE);

                // In mode 3 the app icon becomes a 75dp square, centered horizontally with no top
                // margin.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ResourceUtils.dp2px(this, 75),
                        ResourceUtils.dp2px(this, 75));
                layoutParams2.topMargin = ResourceUtils.dp2px(this, 0);
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                appIcon.setLayoutParams(layoutParams2);

                // Clearing both container backgrounds lets rootFrame's page color show through
                // behind the content.
                contentContainer.setBackgroundColor(ResourceUtils.getColor(this, R.color.clear_background));
                headerContainer.setBackgroundColor(ResourceUtils.getColor(this, R.color.clear_background));
                rootFrame.setBackgroundColor(Color.parseColor(pageColor));

                // Mode 3 text colors: names and labels are white and secondary values use
                // buttonColor. These lines parse buttonColor directly, so it must hold a color
                // Color.parseColor accepts.
                appNameText.setTextColor(ResourceUtils.getColor(this, R.color.pure_white));
                giftKindsText.setTextColor(Color.parseColor(buttonColor));
                subscribeNumText.setTextColor(Color.parseColor(buttonColor));
                onlineTimeText.setTextColor(Color.parseColor(buttonColor));
                infoTextA.setTextColor(ResourceUtils.getColor(this, R.color.pure_white));
                infoTextB.setTextColor(ResourceUtils.getColor(this, R.color.pure_white));
                dividerA.setBackgroundColor(ResourceUtils.getColor(this, R.color.pure_white));
                tagTextA.setTextColor(ResourceUtils.getColor(this, R.color.pure_white));
                tagTextB.setTextColor(ResourceUtils.getColor(this, R.color.pure_white));
                dividerB.setBackgroundColor(ResourceUtils.getColor(this, R.color.pure_white));
                labelTextA.setTextColor(ResourceUtils.getColor(this, R.color.pure_white));
                labelTextB.setTextColor(ResourceUtils.getColor(this, R.color.pure_white));
                recommendTitle.setTextColor(ResourceUtils.getColor(this, R.color.pure_white));
                moreText.setTextColor(Color.parseColor(buttonColor));
                // Themed card drawables replace the default card backgrounds in mode 3.
                welfareEntry.setBackground(ResourceUtils.getDrawable(this, R.drawable.order_card_themed_top));
                cardTop.setBackground(ResourceUtils.getDrawable(this, R.drawable.order_card_themed_top));
                cardMiddle.setBackground(ResourceUtils.getDrawable(this, R.drawable.order_card_themed));
                cardRecommend.setBackground(ResourceUtils.getDrawable(this, R.drawable.order_card_themed));

                // In mode 3 all four header icons take buttonColor. favoriteIconDrawable is the same drawable used
                // for iconFavorite and moreIcon, so both change together.
                headerIconDrawable.setColorFilter(Color.parseColor(buttonColor), PorterDuff.Mode.SRC_ATOP);
                likeIconDrawable.setColorFilter(Color.parseColor(buttonColor), PorterDuff.Mode.SRC_ATOP);
                favoriteIconDrawable.setColorFilter(Color.parseColor(buttonColor), PorterDuff.Mode.SRC_ATOP);
                arrowIconDrawable.setColorFilter(Color.parseColor(buttonColor), PorterDuff.Mode.SRC_ATOP);

                arrowIconDrawable.setColorFilter(Color.parseColor(buttonColor), PorterDuff.Mode.SRC_ATOP);
                briefText.setTextColor(ResourceUtils.getColor(this, R.color.order_brief_text_themed));
                expandToggleText.setTextColor(Color.parseColor(buttonColor));
                divider.setBackgroundColor(Color.parseColor(buttonColor));
            }
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ResourceUtils.dp2px(this, 210));
            headerContainer.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.topMargin = ResourceUtils.dp2px(this, -20);
            contentContainer.setLayoutParams(layoutParams1);
            pullZoomView.refreshHeaderLayout();
            headerContainer.setVisibility(View.VISIBLE);
            headerLayoutBg.setVisibility(View.GONE);
            titleBarLayout.setVisibility(View.VISIBLE);
            appIcon = titleBarLayout.findViewById(R.id.icon_gimg);
            appNameText = titleBarLayout.findViewById(R.id.order_app_name);
            headerIcon = titleBarLayout.findViewById(R.id.icon_download);
            subscribeNumText = titleBarLayout.findViewById(R.id.order_subscribe_num);
            onlineTimeText = titleBarLayout.findViewById(R.id.order_online_time);
            // Mode 1 shows the head picture; mode 2 shows the video player that loadHeadMedia set
            // up.
            if (headerMode == 1) {
                headImage.setVisibility(View.VISIBLE);
            } else {
                videoPlayer.setVisibility(View.VISIBLE);
            }
        }
        // The drawables are assigned after the branch so headerIcon works for either layout;
        // outside mode 3 they keep their untinted colors.
        headerIcon.setImageDrawable(headerIconDrawable);
        likeIcon.setImageDrawable(likeIconDrawable);
        iconFavorite.setImageDrawable(favoriteIconDrawable);
        arrowIcon.setImageDrawable(arrowIconDrawable);
        moreIcon.setImageDrawable(favoriteIconDrawable);

        // Runs after onlineTimeText has been pointed at the chosen layout's view, and passes the
        // mode so that mode 3 gets plain text.
        updateOnlineTime(headerMode);
        // Second gradient, for headerGradientLayout: two stops running from alpha 0 to alpha e6
        // (230 of 255) of the page color. A parse failure is logged and leaves the background as
        // it was.
        try {
            String hexColor = CommonUtils.trimColorPrefix(pageColor, true);
            int colortop = Color.parseColor("#" + "00" + hexColor); // 透明
            int colorBottom = Color.parseColor("#" + "e6" + hexColor); // 不透明
            // 渐变从上到下
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colortop, colorBottom});
            // 设置图形的类型，矩形。
            gd.setShape(GradientDrawable.RECTANGLE);
            headerGradientLayout.setBackground(gd);
        } catch (Exception e) {
            LogUtils.error("OrderDetailActivity", "initHeader parseColor Exception: ", e);
        }
    }

    /**
     * Shows the count on the badge, capped as text: 5 shows "5" and 120 shows "99+". A count of
     * zero or below hides the badge.
     */
    private void updateDownloadBadge(int i) {
        if (i > 0) {
            downloadBadge.setVisibility(View.VISIBLE);
            String num = i > 99 ? "99+" : String.valueOf(i);
            downloadBadge.setText(num);
        } else {
            downloadBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the head media and, when called with 0, picks headerMode from it: a "video" type gives
     * 2, a non-empty head picture URL gives 1, and anything else gives 0. When called with 1,
     * themed mode 3 is kept and only a picture is loaded, so a video type shows its head picture
     * instead of playing.
     */
    private void loadHeadMedia(int headerModeFromPage) {
        if ("video".equals(headPicType)) {
            if (headerModeFromPage == 0) {
                headerMode = 2;
                // Pull zoom is turned off for the video header and on for a picture header.
                pullZoomView.setIsZoomEnable(false);
                VideoInfo data = new VideoInfo();
                // The player matches the parent's width, and its height is the screen width scaled
                // by 0.6f through ResourceUtils.scaleSize.
                RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtils.scaleSize(ResourceUtils.getScreenWidth(), 0.6f));
                videoPlayer.setLayoutParams(itemParams);
                // Autoplay starts muted, with headPicUrl as the cover image.
                videoPlayer.enableAutoPlay();
                data.setCoverUrl(headPicUrl);
                data.setVideoUrl(headVideoUrl);
                data.setTitle(orderDetail.getAppName());
                data.setMute(true);
                videoPlayer.setDataResource(data);
            } else {
                Glide.with(this).load(orderDetail.getHeadPicUrl()).into(headImage);
            }
        } else {
            if (!TextUtils.isEmpty(headPicUrl)) {
                pullZoomView.setIsZoomEnable(true);
                if (headerModeFromPage == 0) {
                    headerMode = 1;
                }
                Glide.with(this).load(orderDetail.getHeadPicUrl()).into(headImage);
            } else {
                if (headerModeFromPage == 0) {
                    headerMode = 0;
                }
            }
        }
    }

    /**
     * Looks up and wires all views. onCreate calls it before registerDownloadReceiver and before
     * the presenters load, because the receiver and the presenter callbacks write into these
     * fields.
     */
    private void findViews() {
        rootFrame = findViewById(R.id.root_frame);
        headerGradientLayout = findViewById(R.id.header_gradient_layout);
        downloadBadge = findViewById(R.id.download_badge);
        titleBarBg = findViewById(R.id.title_bar_bg);
        backButton = findViewById(R.id.title_bar_back);
        searchButton = findViewById(R.id.title_bar_search);
        downloadButton = findViewById(R.id.title_bar_download);
        shareButton = findViewById(R.id.title_bar_share);
        titleText = findViewById(R.id.title_bar_title);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        headImage = findViewById(R.id.head_media_image);
        videoPlayer = findViewById(R.id.head_media_video);
        loadingView = findViewById(R.id.loading_view);
        // The loading view's actions, such as retry or opening settings, are routed through
        // handleLoadingAction.
        loadingView.setLoadingViewCallBack(loadingAction -> handleLoadingAction(loadingAction));
        headerContainer = findViewById(R.id.header_container);
        contentContainer = findViewById(R.id.content_container);
        titleBarLayout = findViewById(R.id.title_bar);
        headerLayoutBg = findViewById(R.id.header_layout_bg);
        welfareEntry = findViewById(R.id.welfare_qq_layout);
        welfareEntry.setOnClickListener(this);
        likeIcon = findViewById(R.id.left_icon);
        giftKindsText = findViewById(R.id.order_gift);
        iconFavorite = findViewById(R.id.right_icon);
        subscribeButton = findViewById(R.id.order_add_subscribe);
        cardTop = findViewById(R.id.card_top);
        infoTextA = findViewById(R.id.order_version_name);
        infoTextB = findViewById(R.id.order_data_size);
        dividerA = findViewById(R.id.divider_view);
        tagTextA = findViewById(R.id.name_info_a);
        tagTextB = findViewById(R.id.name_info_b);
        dividerB = findViewById(R.id.divider_view_b);
        labelTextA = findViewById(R.id.label_info_a);
        labelTextB = findViewById(R.id.label_info_b);
        cardMiddle = findViewById(R.id.card_middle);
        pullZoomView = findViewById(R.id.scroll_view);
        // Parallax zoom with sensitivity 3.0f. Only header scrolls are handled, and they drive the
        // title bar fade in updateTitleAlpha.
        pullZoomView.setIsParallax(true);
        pullZoomView.setSensitive(3.0f);
        pullZoomView.setOnScrollListener(new PullZoomView.OnScrollListener() {
            @Override
            public void onScroll(int i, int i1, int i2, int i3) {

            }

            @Override
            public void onHeaderScroll(int currentY, int maxY) {
                LogUtils.info("OrderDetailActivity", "onHeaderScroll   currentY:" + currentY + "  maxY:" + maxY);
                updateTitleAlpha(currentY, maxY);
            }

            @Override
            public void onContentScroll(int i, int i1, int i2, int i3) {

            }
        });
        briefText = findViewById(R.id.game_brief);
        descriptionLayout = findViewById(R.id.description_layout);
        arrowIcon = findViewById(R.id.icon_arrow);
        expandToggleText = findViewById(R.id.expand_toggle_text);
        LinearLayout expandToggle = findViewById(R.id.button_container);
        // init runs before the listeners are attached; each expand or collapse then reports
        // through the state listener into onDescriptionToggle.
        descriptionLayout.init();
        descriptionLayout.setOnClickListener(this);
        expandToggle.setOnClickListener(this);
        descriptionLayout.setOnStateChangeListener(expanded -> onDescriptionToggle(expanded));
        screenshotList = findViewById(R.id.images_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        screenshotList.setLayoutManager(linearLayoutManager);
        screenshotAdapter = new ScreenshotAdapter(this, getPageSource());
        screenshotList.setAdapter(screenshotAdapter);
        // Spacing: the first item gets 15dp on the left and 10dp on the right, the last item 15dp
        // on the right, and the others 10dp on the right. With a single item, position 0 takes the
        // first branch, so its right gap is 10dp.
        screenshotList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = ResourceUtils.dp2px(OrderDetailActivity.this, 15);
                    outRect.right = ResourceUtils.dp2px(OrderDetailActivity.this, 10);
                } else if (position == screenshotUrls.size() - 1) {
                    outRect.right = ResourceUtils.dp2px(OrderDetailActivity.this, 15);
                } else {
                    outRect.right = ResourceUtils.dp2px(OrderDetailActivity.this, 10);
                }
            }
        });
        // A tap opens the full screenshot viewer at the tapped position.
        screenshotAdapter.setOnItemClickListener((view, imageUrl, position) -> openScreenshot(view, imageUrl, position));
        gameDynamicTitle = findViewById(R.id.game_dynamic_tittle);
        gameDynamicList = findViewById(R.id.game_dynamic_list);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        gameDynamicList.setLayoutManager(linearLayoutManager2);
        gameDynamicAdapter = new GameDynamicAdapter(this, getPageSource());
        gameDynamicList.setAdapter(gameDynamicAdapter);
        // Same spacing rule as the screenshots, with gameDynamics giving the last position.
        gameDynamicList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = ResourceUtils.dp2px(OrderDetailActivity.this, 15);
                    outRect.right = ResourceUtils.dp2px(OrderDetailActivity.this, 10);
                } else if (position == gameDynamics.size() - 1) {
                    outRect.right = ResourceUtils.dp2px(OrderDetailActivity.this, 15);
                } else {
                    outRect.right = ResourceUtils.dp2px(OrderDetailActivity.this, 10);
                }
            }
        });
        gameDynamicAdapter.setOnItemClickListener((view, dynamicTitle, position) -> onGameDynamicClick(view, dynamicTitle, position));
        recommendContainer = findViewById(R.id.horiztial_rv_container);
        recommendTitle = recommendContainer.findViewById(R.id.show_more_title);
        moreText = recommendContainer.findViewById(R.id.button_more);
        moreIcon = recommendContainer.findViewById(R.id.arrow_image);
        cardRecommend = recommendContainer.findViewById(R.id.card_recommend);
        recommendTitle.setText(getResources().getString(R.string.order_recommend_title));
        RecyclerView recyclerView = recommendContainer.findViewById(R.id.recommend_rv);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager3);
        recommendAdapter = new RecommendAdapter(this, getPageSource(), 1);
        recyclerView.setAdapter(recommendAdapter);
        // 按页面统计推荐列表曝光
        recommendLoader = ExposureManager.getInstance().createTracker(getPageSource() + appId + "orderDetailorder_detail_recommend", recyclerView);
        recommendLoader.setOnExposureListener(exposurePosition -> reportExposure(exposurePosition));
        // Same spacing rule again, with recommendList giving the last position; items appear only
        // after onRecommendLoaded has set the list.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = ResourceUtils.dp2px(OrderDetailActivity.this, 15);
                    outRect.right = ResourceUtils.dp2px(OrderDetailActivity.this, 10);
                } else if (position == recommendList.size() - 1) {
                    outRect.right = ResourceUtils.dp2px(OrderDetailActivity.this, 15);
                } else {
                    outRect.right = ResourceUtils.dp2px(OrderDetailActivity.this, 10);
                }
            }
        });
        recommendAdapter.setOnItemClickListener((view, clickType, position) -> onRecommendClick(view, clickType, position));
        // The "more" text opens the full recommendation list through onShowMoreClick.
        moreText.setOnClickListener(view -> onShowMoreClick(view));
    }

    /**
     * Action 1 opens network settings. Action 2 retries both requests with the same arguments
     * onCreate uses (appId, page 1, 6 items). Any other value is ignored.
     */
    private void handleLoadingAction(int loadingAction) {
        switch (loadingAction) {
            case 1:
                CommonUtils.openNetworkSettings(OrderDetailActivity.this);
                break;
            case 2:
                detailPresenter.loadDetail(appId);
                recommendPresenter.loadRecommend(appId, 1, 6);
                break;
            default:
                break;
        }
    }


    /**
     * Clips the brief back to three lines. onDescriptionToggle delays this call by 300ms, the
     * length of the collapse animation, so the text is cut only after the height has shrunk.
     */
    private void collapseDescription() {
        briefText.setMaxLines(3);
    }

    /**
     * Expanding unlocks all lines and records the current height as collapsedHeight, but it
     * animates only once an expanded height is known. Collapsing records the expanded height and
     * animates back. Example with 180px collapsed and 420px expanded: the first expand does not
     * animate and sets collapsedHeight to 180. The collapse sets expandedHeight to 420 and
     * animates from 420 to 180. On the next expand, 180 < 420 and hasExpandedOnce is true, so it
     * animates from 180 to 420.
     */
    private void onDescriptionToggle(boolean expanded) {
        rotateArrow(expanded);
        if (expanded) {
            expandToggleText.setText(getResources().getString(R.string.order_brief_collapse));
            briefText.setMaxLines(Integer.MAX_VALUE);
            collapsedHeight = descriptionLayout.getHeight();
            if (collapsedHeight < expandedHeight && hasExpandedOnce) {
                animateDescriptionHeight(collapsedHeight, expandedHeight);
            }
            hasExpandedOnce = true;
        } else {
            expandToggleText.setText(getResources().getString(R.string.order_brief_expand));
            briefText.postDelayed(() -> collapseDescription(), 300);
            expandedHeight = descriptionLayout.getHeight();
            int targetHeight = collapsedHeight;
            animateDescriptionHeight(expandedHeight, targetHeight);
        }
    }

    /**
     * Passes the whole screenshot list and the tapped index, so the viewer opens on the tapped
     * image.
     */
    private void openScreenshot(View view, String imageUrl, int position) {
        Intent intent = new Intent(this, ImageDetailActivity.class);
        Bundle args = new Bundle();
        args.putStringArrayList("extra_images", orderDetail.getScreenshots());
        intent.putExtra("extra_bundle", args);
        intent.putExtra("extra_current", position);
        startActivity(intent);
    }

    /**
     * Returns when the detail or its dynamics are missing. position indexes orderDetail's own
     * list, the same list given to the adapter, and the entry's jump type, jump data and title
     * become the route params.
     */
    private void onGameDynamicClick(View view, String dynamicTitle, int position) {
        if (orderDetail == null) return;
        if (CommonUtils.isEmpty(orderDetail.getGameDynamic())) return;
        GameDynamicBean dynamicBean = orderDetail.getGameDynamic().get(position);
        if (dynamicBean == null) return;
        Router.navigate(this, RouteParamsFactory.getInstance().create(String.valueOf(dynamicBean.getJumpType()), dynamicBean.getJumpData(), dynamicBean.getTitle(), getPageSource()));
    }

    /**
     * Only clicks of type "item" do anything. The reported position is 1-based, and a new detail
     * page opens with the recommended subscribe id; for position 0 the "from" extra is "<page
     * source>.order_detail_recommend.1".
     */
    private void onRecommendClick(View view, String clickType, int position) {
        SubscribeBean bean = recommendList.get(position);
        if (bean == null) return;
        if (TextUtils.equals(clickType, "item")) {
            String fromPage = getPageSource();
            String remarkInfo = "order_detail_recommend";
            String meta = JsonUtils.toJson(bean.getBdMeta());
            int pos = position + 1;
            StatisticsReporter.reportItemClick(fromPage, getPageName(), remarkInfo, String.valueOf(pos), bean.getPackageName(), meta);

            Intent intentOrderDetail = new Intent(OrderDetailActivity.this, OrderDetailActivity.class);
            String fromDetail = getPageSource() + "." + remarkInfo + "." + pos;
            intentOrderDetail.putExtra("id", bean.getSubscribeId());
            intentOrderDetail.putExtra("from", fromDetail);
            startActivity(intentOrderDetail);
        }
    }

    /**
     * Reports a "showMore" click at slot 1, then opens OrderListActivity for this appId with
     * "from" set to "<page source>.showMore.1" and the recommend title.
     */
    private void onShowMoreClick(View view) {
        String fromPage  = getPageSource();
        String pageKey  = getPageName();
        String action  = "showMore";
        StatisticsReporter.reportClick(fromPage,pageKey,action,String.valueOf(1),"");
        String from = fromPage + "."+action +".1";
        startActivity(OrderListActivity.newIntent(OrderDetailActivity.this,1,appId,from, getResources().getString(R.string.order_recommend_title)));
    }

    /**
     * Writes each animated value into descriptionLayout's height, so the layout keeps the last
     * value as a fixed height. The cast requires the layout's parent to be a LinearLayout.
     */
    private void applyAnimatedHeight(ValueAnimator animator) {
        Integer animatedHeight = (Integer) animator.getAnimatedValue();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) descriptionLayout.getLayoutParams();
        params.height = animatedHeight;
        descriptionLayout.setLayoutParams(params);
    }

    /**
     * Reports each exposed recommend item with a 1-based index. Positions outside recommendList,
     * every position while the list is null, and null beans are skipped. Example: positions [0, 2]
     * with two items reports slot 1 and skips position 2.
     */
    private void reportExposure(List<Integer> exposePosition) {
        LogUtils.debug("OrderDetailActivity", "exposePosition:" + exposePosition);
        for (Integer position : exposePosition) {
            if (recommendList == null || position < 0 || position >= recommendList.size()) {
                LogUtils.debug("OrderDetailActivity", "sendReporting mListLike improper");
                continue;
            }
            SubscribeBean bean = recommendList.get(position);
            LogUtils.debug("OrderDetailActivity", "sendReporting subscribeBean: " + bean);
            if (bean == null) {
                continue;
            }
            StatisticsReporter.reportItemExposure(getPageSource(), getPageName(), "order_detail_recommend",
                    String.valueOf(position + 1), bean.getPackageName(), JsonUtils.toJson(bean.getBdMeta()));
        }
    }

    /**
     * Creates the four title-bar icons and tints them for headerMode. Mode 0 has no media behind
     * the bar, so the buttons lose their backgrounds and the icons and title take the dark color.
     * Other modes tint the icons white and blank the title, which updateTitleAlpha fills in while
     * scrolling.
     */
    private void initTitleBar() {
        backIcon = findViewById(R.id.order_title_back);
        shareIcon = findViewById(R.id.order_title_shared);
        moreMenuIcon = findViewById(R.id.order_title_more);
        downloadIcon = findViewById(R.id.order_title_download);
        backDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_order_title_back, this.getTheme());
        shareDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_order_title_share, this.getTheme());
        moreDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_order_title_more, this.getTheme());
        downloadDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_order_title_download, this.getTheme());

        if (headerMode == 0) {
            int engColor = ResourceUtils.getColor(this, R.color.order_title_bar_dark);
            backButton.setBackgroundColor(ResourceUtils.getColor(this, R.color.clear_background));
            searchButton.setBackgroundColor(ResourceUtils.getColor(this, R.color.clear_background));
            downloadButton.setBackgroundColor(ResourceUtils.getColor(this, R.color.clear_background));
            shareButton.setBackgroundColor(ResourceUtils.getColor(this, R.color.clear_background));
            titleText.setTextColor(engColor);

            backDrawable.setTint(engColor);
            shareDrawable.setTint(engColor);
            moreDrawable.setTint(engColor);
            downloadDrawable.setTint(engColor);
        } else {
            int whiteColor = ResourceUtils.getColor(this, R.color.pure_white);
            titleText.setText("");

            backDrawable.setTint(whiteColor);
            shareDrawable.setTint(whiteColor);
            moreDrawable.setTint(whiteColor);
            downloadDrawable.setTint(whiteColor);
        }
        backIcon.setImageDrawable(backDrawable);
        shareIcon.setImageDrawable(shareDrawable);
        moreMenuIcon.setImageDrawable(moreDrawable);
        downloadIcon.setImageDrawable(downloadDrawable);
    }

    /**
     * Formats the online time into onlineTimeText. Outside mode 3, all but the last two characters
     * get the blue color and bold style; for a formatted string of 12 characters the spans cover
     * indices 0 to 9. An empty time is formatted with "" and shown plain. orderDetail must be set
     * before this runs.
     */
    private void updateOnlineTime(int headerMode) {
        if (!TextUtils.isEmpty(orderDetail.getOnlineTime())) {
            String onlineTime = ResourceUtils.getString(R.string.order_online_time_format, orderDetail.getOnlineTime());
            if (headerMode != 3) {
                SpannableStringBuilder spannableTime = new SpannableStringBuilder(onlineTime);
                ForegroundColorSpan colorSpaned = new ForegroundColorSpan(ResourceUtils.getColor(this, R.color.download_button_text_blue));
                spannableTime.setSpan(colorSpaned, 0, onlineTime.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableTime.setSpan(boldSpan, 0, onlineTime.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                onlineTimeText.setText(spannableTime);
            } else {
                onlineTimeText.setText(onlineTime);
            }
        } else {
            String onlineTime = ResourceUtils.getString(R.string.order_online_time_format, "");
            onlineTimeText.setText(onlineTime);
        }
    }

    /**
     * Animates descriptionLayout's height from start to end over 300ms, the same delay
     * onDescriptionToggle uses before clipping the lines.
     */
    private void animateDescriptionHeight(int start, int end) {
        ValueAnimator heightAnimator = ValueAnimator.ofInt(start, end);
        heightAnimator.addUpdateListener(animator -> applyAnimatedHeight(animator));
        heightAnimator.setDuration(300);
        heightAnimator.start();
    }

    /**
     * alpha is how far the header has scrolled, scaled to 0..255, and headImage fades by the
     * inverse. Example: y 150 of maxY 300 gives alpha 127 and an image alpha of 128.
     */
    private void updateTitleAlpha(int y, int maxY) {
        int alpha = (int) (Math.abs(y) * 1.0f / Math.abs(maxY) * 255);
        int reverseAlpha = 255 - alpha;
        headImage.setImageAlpha(reverseAlpha);

        // Mode 0 keeps a white bar; only its alpha changes, at the end of the method.
        if (headerMode == 0) {
            titleBarBg.setBackgroundColor(ResourceUtils.getColor(this, R.color.pure_white));
        } else if (headerMode == 3) {
            if (orderDetail != null)
                titleText.setText(orderDetail.getAppName());
            titleText.setTextColor(Color.argb(alpha, 255, 255, 255));
            backButton.getBackground().setAlpha(reverseAlpha);
            searchButton.getBackground().setAlpha(reverseAlpha);
            downloadButton.getBackground().setAlpha(reverseAlpha);
            shareButton.getBackground().setAlpha(reverseAlpha);
            titleBarBg.setBackgroundColor(Color.parseColor(pageColor));
        } else {
            titleBarBg.setBackgroundColor(ResourceUtils.getColor(this, R.color.pure_white));
            backDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_order_title_back, this.getTheme());
            shareDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_order_title_share, this.getTheme());
            moreDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_order_title_more, this.getTheme());
            downloadDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_order_title_download, this.getTheme());
            int color;
            int thresholdMax = maxY / 3;

            if (y < thresholdMax) {
                int buttonAlpha = 255 - (int) (Math.abs(y) * 1.0f / Math.abs(thresholdMax) * 255);
                color = Color.argb(buttonAlpha, 255, 255, 255);
                if (orderDetail != null)
                    titleText.setText(orderDetail.getAppName());
                titleText.setTextColor(Color.argb(0, 0x39, 0x4b, 0x61));
                backButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.order_title_button_circle));
                searchButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.order_title_button_circle));
                downloadButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.order_title_button_circle));
                shareButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.order_title_button_circle));
                backButton.getBackground().setAlpha(buttonAlpha);
                searchButton.getBackground().setAlpha(buttonAlpha);
                downloadButton.getBackground().setAlpha(buttonAlpha);
                shareButton.getBackground().setAlpha(buttonAlpha);
            } else {
                int titleAlpha = (int) (Math.abs(y - thresholdMax) * 1.0f / Math.abs(maxY * 2 / 3) * 255);
                color = Color.argb(titleAlpha, 0x39, 0x4b, 0x61);
                if (orderDetail != null)
                    titleText.setText(orderDetail.getAppName());
                titleText.setTextColor(Color.argb(titleAlpha, 0x39, 0x4b, 0x61));
                backButton.setBackgroundColor(ResourceUtils.getColor(this, R.color.clear_background));
                searchButton.setBackgroundColor(ResourceUtils.getColor(this, R.color.clear_background));
                downloadButton.setBackgroundColor(ResourceUtils.getColor(this, R.color.clear_background));
                shareButton.setBackgroundColor(ResourceUtils.getColor(this, R.color.clear_background));
            }
            backDrawable.setTint(color);
            shareDrawable.setTint(color);
            moreDrawable.setTint(color);
            downloadDrawable.setTint(color);

            backIcon.setImageDrawable(backDrawable);
            shareIcon.setImageDrawable(shareDrawable);
            moreMenuIcon.setImageDrawable(moreDrawable);
            downloadIcon.setImageDrawable(downloadDrawable);
        }
        // Applied last, to whatever background the branch just set, so the bar's opacity follows
        // alpha in every mode.
        titleBarBg.getBackground().setAlpha(alpha);
    }

    /**
     * Presenter callback for the detail request; all binding happens in bindOrderDetail.
     */
    @Override
    public void onDetailLoaded(OrderDetailEntity data) {
        LogUtils.info("OrderDetailActivity", "DetailBean：" + data);
        bindOrderDetail(data);
    }

    /**
     * Before the detail loads, appName is unset and the name is "orderDetail". Afterwards it is
     * "orderDetail&" plus the URL-encoded app name, so reports made before and after binding carry
     * different page names.
     */
    @Override
    public String getPageName() {
        if (!TextUtils.isEmpty(appName)) {
            return "orderDetail&" + ResourceUtils.urlEncode(appName);
        }
        return "orderDetail";
    }

    /**
     * A null result changes nothing and an empty list hides the section. Otherwise the adapter
     * gets the list and the exposure tracker resumes, given the first item's bdMeta when that item
     * is not null.
     */
    @Override
    public void onRecommendLoaded(SubscribeEntity recommendBean) {
        LogUtils.info("OrderDetailActivity", "SubscribeEntity：" + recommendBean);
        if (recommendBean == null) {
            return;
        }
        recommendList = recommendBean.getContent();
        if (CommonUtils.isEmpty(recommendList)) {
            recommendContainer.setVisibility(View.GONE);
        } else {
            recommendContainer.setVisibility(View.VISIBLE);
            recommendAdapter.setData(recommendList);
            if (recommendLoader != null) {
                if (recommendList != null && recommendList.size() > 0 && recommendList.get(0) != null) {
                    recommendLoader.resumeWithMeta(recommendList.get(0).getBdMeta());
                } else {
                    recommendLoader.onResume();
                }
            }
        }
    }

    /**
     * Loading, empty and error states are all delegated to loadingView.
     */
    @Override
    public void showLoading() {
        loadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.hideLoading();
    }

    @Override
    public void showEmpty() {
        loadingView.showEmpty();
    }

    /**
     * Only the type reaches the loading view; desc is not shown.
     */
    @Override
    public void showError(int type, String desc) {
        loadingView.showError(type);
    }

    /**
     * Dispatches clicks by view id. Views wired to this listener without a case here, such as
     * descriptionLayout and shareButton, reach the default branch and do nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_container:
                descriptionLayout.toggle(true);
                break;
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.title_bar_search:
                Intent intentSearch = new Intent(OrderDetailActivity.this, SearchActivity.class);
                startActivity(intentSearch);
                break;
            case R.id.title_bar_download:
                Intent intentDownload = new Intent(OrderDetailActivity.this, DownloadActivity.class);
                startActivity(intentDownload);
                break;
            // Reads the app name from orderDetail, so it expects a detail to have been bound.
            case R.id.welfare_qq_layout:
                startActivity(WelfareDetailActivity.buildIntent(
                        OrderDetailActivity.this, String.valueOf(appId), orderDetail.getAppName(), 1, getPageSource(), ""));
                break;
            default:
                break;
        }
    }

    /**
     * A null intent finishes the activity at once. appId defaults to 0 when there is no "id"
     * extra, and it is read before findViews because the exposure tracker key includes it. The
     * presenters start only after the views and the receiver exist, since their callbacks write
     * into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_order_detail);
        SubscribeObservable.getInstance().addObserver(this);
        appId = intent.getLongExtra("id", 0L);
        findViews();
        //注册下载监听
        registerDownloadReceiver();
        searchKeyword = intent.getStringExtra("search_keyword");
        detailPresenter = new OrderDetailPresenter(this);
        detailPresenter.loadDetail(appId);
        recommendPresenter = new RecommendPresenter(this);
        recommendPresenter.loadRecommend(appId, 1, 6);
    }

    /**
     * Removes this activity and the recommend adapter from the shared SubscribeObservable, and
     * unregisters the download receiver if it was registered, so none of them keeps receiving
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscribeObservable.getInstance().deleteObserver(this);
        if (downloadManager != null && downloadReceiver != null) {
            downloadManager.unregisterReceiver(downloadReceiver);
        }
        SubscribeObservable.getInstance().deleteObserver(recommendAdapter);
    }

    /**
     * The notification argument must be a SubscribeBean, and null is ignored. Only a change for
     * the package shown here, and only once the detail has loaded, updates the stored status and
     * rebuilds the button, which also recomputes canCancel.
     */
    @Override
    public void update(Observable o, Object obj) {
        LogUtils.debug("OrderDetailActivity", "update：obj" + obj);
        SubscribeBean msg = (SubscribeBean) obj;
        if (msg == null) {
            return;
        }
        if (orderDetail != null && TextUtils.equals(msg.getPackageName(), orderDetail.getPackageName())) {
            orderDetail.setSubscribeStatus(msg.getSubscribeStatus());
            bindSubscribeButton();
        }
    }

    /**
     * Ignores the broadcast's extras and rereads "downloading_num" from preferences, the same
     * source registerDownloadReceiver uses for the first value.
     */
    private class DownloadCountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            int mNum =  PrefUtils.getInt("downloading_num", 0);
            updateDownloadBadge(mNum);
            LogUtils.info("OrderDetailActivity", "mNum：" + mNum);
        }
    }
}
