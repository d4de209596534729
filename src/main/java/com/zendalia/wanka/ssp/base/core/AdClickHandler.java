/*
 * Handles a user's click on an ad, reports ad events through tracker URLs, and checks whether an
 * ad view is hidden. clickAd first tries the ad's deep link, then checks the network, then acts on
 * interactionType: an in-app WebDialog, launching the installed app or downloading it (after an
 * optional prompt), or the external browser. bindItemAt is the single path to TrackManager, and it
 * guards impression, click and deep-link events with flags on the AdData so each of them fires
 * once per ad. Status codes 32 to 34 from the download prompt reach adCallback through
 * notifyCallback, called here and from the two dialog listener classes.
 */
package com.zendalia.wanka.ssp.base.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zendalia.wanka.ssp.base.core.data.config.AdConfig;
import com.zendalia.wanka.ssp.base.core.data.track.TrackManager;
import com.zendalia.wanka.ssp.base.core.ad.request.AdRequestManager;
import com.zendalia.wanka.ssp.base.core.ad.request.model.AdData;
import com.zendalia.wanka.ssp.base.core.ad.request.model.AdRequest;
import com.zendalia.wanka.ssp.base.core.download.DownloadManager2;
import com.zendalia.wanka.ssp.base.core.download.model.DownloadTask;
import com.zendalia.wanka.ssp.base.core.download.listener.DownloadListener;
import com.zendalia.wanka.ssp.base.core.frame.event.FrameIndexListener;
import com.zendalia.wanka.ssp.base.core.frame.event.FrameQueue;
import com.zendalia.wanka.ssp.base.core.frame.event.FrameReadyListener;
import com.zendalia.wanka.ssp.base.core.frame.view.FrameFactory;
import com.zendalia.wanka.ssp.base.core.frame.view.FrameView;
import com.zendalia.wanka.ssp.base.core.view.AdContentView;
import com.zendalia.wanka.ssp.base.core.view.webpage.WebDialog;
import com.zendalia.wanka.ssp.base.util.DeviceInfo;
import com.zendalia.wanka.ssp.base.util.FileNames;
import com.zendalia.wanka.ssp.base.util.Logger2;
import com.zendalia.wanka.ssp.base.util.NetworkUtils;
import com.zendalia.wanka.ssp.base.util.SdkContext;
import com.zendalia.wanka.ssp.base.BaseConfig;

import java.net.URISyntaxException;
import java.util.Arrays;

public class AdClickHandler implements FrameFactory {

    /**
     * Passed to TrackManager with every event, but only impression (key 0) uploads make use of it.
     */
    private FrameReadyListener adListener;
    /**
     * Receives the download-prompt status codes and is handed to the in-app WebDialog as its
     * status listener.
     */
    private FrameIndexListener adCallback;

    private Context context;
    /**
     * Holds the config from the most recent attachFrame call.
     */
    private AdConfig adRequest;


    public AdClickHandler(Context context) {
        this.context = context;
    }

    /**
     * Codes seen here are 32 when the prompt is shown, 33 when it is cancelled and 34 when it is
     * confirmed; nothing happens if no callback is set.
     */
    void notifyCallback(int index) {
        if (adCallback != null) {
            adCallback.onIndexChanged(index);
        }
    }

    /**
     * Opens the click URL inside the SDK's WebDialog; unlike interaction type 3, no click tracker
     * is sent from this path.
     */
    private void showBrowser(AdData ad, String url) {
        if ("ASDK".equalsIgnoreCase("ASDK")) {
            WebDialog dialog = new WebDialog(context, ad);
            dialog.setStatusListener(adCallback);
            dialog.show(url, false);
        }
    }

    /**
     * Returns true whenever the package is installed, even if the launch fails, so the caller does
     * not fall through to a download; the launch result only decides whether a log line is
     * written.
     */
    private boolean openInstalledApp(String pkgName) {

        boolean ret = false;

        if (DownloadManager2.getInstance(context).isAppInstalled(pkgName)) {
            if (DownloadManager2.getInstance(context).launchApp(pkgName, -1)) {
                Logger2.info("打开 已安装 app--->" + pkgName);
            }
            ret = true;
        }

        return ret;
    }

    private void showDownloadConfirm(final AdData ad, DownloadListener listener) {

        // Network class 2, or a stored "dwlconfirm" preference of false (the default is true),
        // skips the prompt and starts the download at once; every other class asks first.
        int type = NetworkUtils.getNetworkClass();
        boolean flag = SdkContext.getPrefs().getBoolean("dwlconfirm", true);

        if (type == 2 || !flag)
        {

            startDownload(ad, listener);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("提示").setMessage("是否在非wifi环境下载？")
                    .setNegativeButton("取消", new CancelClickListener(this))
                    .setPositiveButton("确认", new ConfirmClickListener(this, ad, listener))
                    .setOnCancelListener(new CancelListener(this))
                    .create();

            if (dialog != null) {

                // A dialog built from a non-Activity context has no activity window to attach to,
                // so it is given the system-alert window type.
                if ("ASDK".equals("ASDK")) {
                    if (!(context instanceof Activity)) {
                        Window window = dialog.getWindow();
                        if (window != null)
                            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                }
                if (!dialog.isShowing())
                    dialog.show();

                // Status 32 is reported after show, so a listener only sees it once the prompt is
                // on screen.
                notifyCallback(32);
            }
        }
    }

    /**
     * Each tracker set is stored as its list text, e.g. "[a, b]". Keys 2 to 6 feed download start,
     * downloaded, installed, activation (the open tracker) and the deep-link wakeup.
     */
    private DownloadTask buildDownloadTask(AdData ad, DownloadListener listener) {
        DownloadTask downloadTask = new DownloadTask();

        downloadTask.setName(FileNames.fileNameFromUrl(ad.clickUrl));
        downloadTask.setDownUrl(ad.clickUrl.trim());
        downloadTask.setDeepLinkPath(ad.deepLink);
        downloadTask.setDownloadStartTracker(Arrays.toString(ad.getTrackers(2).toArray()));
        downloadTask.setDownloadedTracker(Arrays.toString(ad.getTrackers(3).toArray()));
        downloadTask.setInstalledTracker(Arrays.toString(ad.getTrackers(4).toArray()));
        downloadTask.setOpenTracker(Arrays.toString(ad.getTrackers(5).toArray()));
        downloadTask.setDeepLinkTracker(Arrays.toString(ad.getTrackers(6).toArray()));

        // With clickLimit 4 the click trackers travel with the download task; with clickLimit 3,
        // startDownload sends them directly instead.
        if (ad.clickLimit == 4) {
            downloadTask.setClickTracker(Arrays.toString(ad.getTrackers(1).toArray()));
        }

        // Wraps the caller's listener so the handler sees download progress as well.
        downloadTask.setCallback(new DownloadCallback(this, listener));

        return downloadTask;
    }

    /**
     * Reached either directly when no prompt is needed, or from ConfirmClickListener when the user
     * confirms.
     */
    final void startDownload(AdData ad, DownloadListener listener) {

        if (ad.clickLimit == 3)
            bindItemAt(ad, 1);

        DownloadManager2.getInstance(context).scheduleDownload(buildDownloadTask(ad, listener));
    }

    @Override
    public FrameView createFrame(Context context, int width, int height) {
        return new AdContentView(context, width, height);
    }

    @Override
    public void bindItem(AdData ad) {
        clickAd(ad, null);
    }

    @Override
    public synchronized void bindItemAt(AdData ad, final int index) {

        if (null != ad) {
            switch (index) {
                case 0:
                    if (!ad.isSplash) {
                        ad.isSplash = true;
                        Logger2.info("广告展示:" + Logger2.formatTime(System.currentTimeMillis()));
                    } else {
                        return;
                    }
                    break;
                case 1:
                    if (ad.isClicked) {
                        return;
                    }
                    ad.isClicked = true;
                    Logger2.info("广告点击:" + Logger2.formatTime(System.currentTimeMillis()));
                    break;
                case 6:
                    if (ad.enabled) {
                        return;
                    }
                    ad.enabled = true;
                    Logger2.info("广告DeepLink打开:" + Logger2.formatTime(System.currentTimeMillis()));
                    break;
                default:
                    break;
            }
            // Key 0 goes to TrackUploader together with adListener; every other key goes through
            // sendUrls.
            TrackManager.getInstance().sendTrackers(index, adListener, ad.getTrackers(index));
        }
    }

    public void clickAd(AdData ad, DownloadListener listener) {

        Logger2.info("clickAd----" + Logger2.formatTime(System.currentTimeMillis()));

        if (!BaseConfig.isSdkDisabled) {

            String deepLink = ad.deepLink;
            if (!TextUtils.isEmpty(deepLink)) {
                try {
                    // Any flags in the URI are replaced below; component and selector are cleared,
                    // so the target is found only through intent filters that accept BROWSABLE.
                    Intent dpIT = Intent.parseUri(deepLink, Intent.URI_INTENT_SCHEME);
                    dpIT.addCategory(Intent.CATEGORY_BROWSABLE);
                    dpIT.setComponent(null);
                    dpIT.setSelector(null);
                    // NEW_TASK is needed because context need not be an Activity.
                    dpIT.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If nothing resolves, the code falls through to the click-URL handling
                    // instead of throwing.
                    if (context.getPackageManager().resolveActivity(
                            dpIT, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        context.startActivity(dpIT);
                        Logger2.debug("DeepLink 跳转成功" + "   ：  " + deepLink);

                        // A deep-link open counts as both a click (key 1) and a deep-link wakeup
                        // (key 6); the return skips the click URL.
                        bindItemAt(ad, 1);
                        bindItemAt(ad, 6);
                        return;
                    } else {
                        Logger2.warn("DeepLink NotFound" + "  :  " + deepLink);
                    }
                } catch (ActivityNotFoundException e) {
                    Logger2.warn("DeepLink NotFound" + "  :  " + deepLink);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    Logger2.warn("DeepLink NotFound" + "  :  " + deepLink);
                }
            }

            // Network class -1 ends the click with a toast; the deep link has already been tried,
            // so deep links still work offline.
            if (-1 == NetworkUtils.getNetworkClass()) {
                Logger2.warn("点击广告时当前网络不可用");
                SdkContext.showToast("无网络");
                return;
            }

            if (!TextUtils.isEmpty(ad.clickUrl)) {
                // Type 1 opens the in-app browser, type 2 launches the installed app or else
                // downloads it, and type 3 sends the click trackers then opens the system browser;
                // any other type does nothing.
                switch (ad.interactionType) {
                    case 1:
                        showBrowser(ad, ad.clickUrl);
                        break;
                    case 2:
                        if (!openInstalledApp(ad.bundle.trim())) {
                            showDownloadConfirm(ad, listener);
                        }
                        break;
                    case 3:
                        bindItemAt(ad, 1);
                        DeviceInfo.openBrowser(ad.clickUrl);
                        break;

                    default:
                        break;
                }
            } else {
                Logger2.warn("点击地址为空");
            }
        }
    }

    @Override
    public final synchronized void attachFrame(AdRequest request, AdConfig adRequest, FrameQueue eventListener) {
        this.adRequest = adRequest;
        AdRequestManager.getInstance().requestAd(request, adRequest, eventListener);
    }

    // Returns true when the view is not visible enough or is covered by a later sibling of itself or an ancestor.
    @Override
    public boolean dispatchTouch(View view, float areaRatio) {
        try {

            // areaRatio is clamped to the range 0 to 1.
            if (areaRatio < 0) {
                areaRatio = 0;
            }
            if (areaRatio > 1) {
                areaRatio = 1;
            }

            // The whole view's area is its measured width times its measured height; only the
            // product is used.
            int currentViewWidth = view.getMeasuredHeight();
            int currentViewHeight = view.getMeasuredWidth();
            float currentViewArea = currentViewWidth * currentViewHeight;

            Rect currentViewRect = new Rect();
            boolean visible = view.getGlobalVisibleRect(currentViewRect);
            Logger2.info("currentViewRect:" + currentViewRect.toShortString());

            // A view with no part on screen counts as hidden.
            if (!visible)
            {
                return true;
            }

            int currentVisibleHeight = currentViewRect.bottom
                    - currentViewRect.top;
            int currentVisibleWidth = currentViewRect.right
                    - currentViewRect.left;
            float currentVisibleViewArea = currentVisibleHeight
                    * currentVisibleWidth;

            // Example: a 200x100 view with 200x40 visible gives 8000/20000 = 0.4, which is below a
            // ratio of 0.5, so it counts as hidden.
            if (currentVisibleViewArea / currentViewArea < areaRatio)
            {
                return true;
            }

            boolean touch = false;

            // Walks up the tree, and at each level checks the siblings that come after the current
            // node, since those are drawn over it.
            View parentView = view;

            while (true) {
                if (parentView.getParent() instanceof ViewGroup)
                {
                    ViewGroup parent = (ViewGroup) parentView.getParent();
                    if (parent.getVisibility() == View.VISIBLE)
                    {
                        // Finds the current node's own position, then starts the scan at the next
                        // child.
                        int index = 0;
                        while (index < parent.getChildCount()) {
                            if (parent.getChildAt(index) == parentView)
                                break;
                            ++index;
                        }
                        index += 1;
                        while (index < parent.getChildCount()) {
                            Rect currentViewRectRel = new Rect();
                            view.getGlobalVisibleRect(currentViewRectRel);

                            View parentViewChild = parent.getChildAt(index);
                            Rect parentChildRect = new Rect();
                            parentViewChild
                                    .getGlobalVisibleRect(parentChildRect);

                            Logger2.info("viewRect:"
                                    + currentViewRectRel.toShortString());
                            Logger2.info("otherViewRect:"
                                    + parentChildRect.toShortString());

                            if (parentViewChild.getVisibility() == View.VISIBLE
                                    && Rect.intersects(currentViewRectRel,
                                    parentChildRect))
                            {
                                // Only siblings with a background or that are clickable count as
                                // covering.
                                if (parentViewChild.getBackground() != null
                                        || parentViewChild.isClickable())
                                {
                                    // The overlap is the intersection of the two global rects; it
                                    // is zero when they only touch.
                                    int left = Math.max(
                                            currentViewRectRel.left,
                                            parentChildRect.left);
                                    int top = Math.max(
                                            currentViewRectRel.top,
                                            parentChildRect.top);
                                    int right = Math.min(
                                            currentViewRectRel.right,
                                            parentChildRect.right);
                                    int bottom = Math
                                            .min(currentViewRectRel.bottom,
                                                    parentChildRect.bottom);
                                    float overlapArea = 0;
                                    if (left < right && top < bottom) {
                                        int overlapWidth = right - left;
                                        int overlapHeight = bottom - top;
                                        overlapArea = overlapHeight
                                                * overlapWidth;
                                    }

                                    // Strictly greater than: for a 20000 px view with a 100x100
                                    // overlap, 10000/20000 = 0.5 counts as covered for a ratio of
                                    // 0.3 but not for 0.5.
                                    if (overlapArea / currentViewArea > areaRatio)
                                    {
                                        touch = true;
                                        break;
                                    }
                                }
                            }
                            ++index;
                        }

                        if (!touch) {
                            parentView = parent;
                            continue;
                        } else {
                            break;
                        }
                    } else
                    {
                        // An ancestor that is INVISIBLE or GONE hides the view.
                        touch = true;
                        break;
                    }
                } else {
                    // Reaching a parent that is not a ViewGroup ends the walk without any cover
                    // found.
                    break;
                }
            }
            return touch;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the check reports the view as not hidden.
            return false;
        }
    }

}
