/*
 * Builds an in-app browser page for the ad SDK: a WebView above a four-button toolbar (back,
 * forward, refresh, close), a full-screen error overlay and a lazily added top progress bar, all
 * sized from tableBar_h. The constructor builds the whole view tree at once, and the owner takes
 * it from getWebPage() and drives it through loadUrl, onResume, onPause and destroy. WebView
 * callbacks toggle the error overlay and report page start and finish to PageStateListener.
 * Downloads started by the page become app downloads, tracked by URL in dUrls, and their
 * completion, install and open events go back to the same listener as numeric states.
 */
package com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zendalia.asdk_indoor.asdkBase.common.utils.DrawableUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.AppInfo;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownLoadStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadAppHelper;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Description:
 * 可监听loadurl()加载完成时机、可监听app下载
 */
@NBSInstrumented
public class BrowserPagNative implements View.OnClickListener {

    /**
     * URLs whose download is under way; an entry is added when a download starts and removed when
     * it fails or finishes, so a second tap on the same link meanwhile only shows a toast.
     */
    private ArrayList<String> dUrls = new ArrayList<>();
    /**
     * Serves as both the click tag of the error image and the asset base name its picture is
     * loaded from, so onClick can tell a tap on it apart from the toolbar buttons.
     */
    private static final String ERO_IMAG = "hj_error";
    /**
     * Created on the first progress update below 100, not in initView, and then reused for every
     * later page load.
     */
    private ProgressBar progressBar;
    private WebView mWebView;
    /**
     * Each name is both the click tag of a toolbar cell and the base name of its icon asset;
     * onClick maps indexes 0 to 3 to back, forward, reload and close, so changing the order
     * changes what each button does.
     */
    private final static String[] iconsName = {"back", "forward", "refesh", "close"};
    //底部工具栏高度
    private int tableBar_h;
    /**
     * May be null; every call on it is guarded.
     */
    private PageStateListener pageStateListener;
    private Context mCx;
    private ViewGroup webPage;
    /**
     * Error overlay, kept INVISIBLE until onReceivedError shows it.
     */
    private ViewGroup mEroView;
    /**
     * Fills in an icon name to give its asset path, e.g. "back" gives zendalia_ad/back.png.
     */
    private final static String TABEPATH = "zendalia_ad/%s.png";

    /**
     * 构造
     *
     * @param cx                ctx
     * @param pageStateListener 页面监听
     */
    BrowserPagNative(Context cx, PageStateListener pageStateListener) {
        // Toolbar height is 14% of the first value from getScreenSize, truncated; e.g. 1080 gives
        // 151, and the error image, icons, divider and progress bar are all sized from this.
        tableBar_h = (int) (HjUIUtils.getScreenSize(cx, true)[0] * 0.14);
        this.pageStateListener = pageStateListener;
        // If an asset fails to open, initView stops before webPage is assigned and getWebPage
        // returns null; createContentView has already run, so mWebView exists.
        try {
            this.mCx = cx;
            initView();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    View getWebPage() {
        return webPage;
    }

    /**
     * 根布局，底部添加底部工具栏
     */
    private void initView() throws IOException {
        // Children are stacked in add order: the WebView at the bottom, then the error overlay
        // covering it, then the toolbar on top, so a visible overlay hides the page but not the
        // buttons.
        FrameLayout frame = new FrameLayout(mCx);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The bottom margin equal to the toolbar height keeps the page content from running under
        // the toolbar.
        param.setMargins(0, 0, 0, tableBar_h);
        frame.addView(createContentView(), param);

        frame.addView(creatErrorView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        frame.addView(createTableBar(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tableBar_h, Gravity.BOTTOM));

        webPage = frame;
    }

    @SuppressLint("NewApi")
    private View creatErrorView() {
        // IOException is caught here, so the overlay is still returned and shown on error even
        // when the image asset cannot be read.
        try {
            mEroView = new FrameLayout(mCx);
            mEroView.setBackgroundColor(Color.parseColor("#ffffff"));
            mEroView.setVisibility(View.INVISIBLE);
            ImageView img = new ImageView(mCx);
            img.setOnClickListener(BrowserPagNative.this);
            img.setTag(ERO_IMAG);
            // The stream is closed after the Drawable is decoded; the Drawable does not need it
            // afterwards.
            InputStream in = mCx.getAssets().open(String.format(TABEPATH, ERO_IMAG));
            Drawable dr = Drawable.createFromStream(in, ERO_IMAG);
            in.close();
            // setBackground is only available from API 16, so API 16 and below use the older
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT <= 16) {
                img.setBackgroundDrawable(dr);
            } else {
                img.setBackground(dr);
            }
            // Image is four toolbar heights square, e.g. 151 gives 604 px, centred in the overlay.
            int imgSize = tableBar_h * 4;
            mEroView.addView(img, new FrameLayout.LayoutParams(imgSize, imgSize, Gravity.CENTER));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mEroView;
    }

    /**
     * 创建底部工具条
     */
    @SuppressLint("NewApi")
    private View createTableBar() throws IOException {
        LinearLayout table = new LinearLayout(mCx);
        table.setOrientation(LinearLayout.HORIZONTAL);
        // 返回 、转发 、刷新、关闭
        for (int i = 0; i < iconsName.length; i++) {
            FrameLayout icon = new FrameLayout(mCx);
            icon.setTag(iconsName[i]);
            // Each cell gets its own selector: the lighter colour in the normal state, the darker
            // when pressed.
            StateListDrawable logic = DrawableUtils.createSelector(Color.rgb(248, 247, 247), Color.rgb(226, 226, 226));
            if (Build.VERSION.SDK_INT <= 16) {
                icon.setBackgroundDrawable(logic);
            } else {
                icon.setBackground(logic);
            }
            icon.setOnClickListener(BrowserPagNative.this);
            icon.setLayoutParams(new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 4));
            table.addView(icon);

            ImageView img = new ImageView(mCx);

            InputStream in = mCx.getAssets().open(String.format(TABEPATH, iconsName[i]));
            Drawable dr = Drawable.createFromStream(in, iconsName[i]);
            in.close();
            if (Build.VERSION.SDK_INT <= 16) {
                img.setBackgroundDrawable(dr);
            } else {
                img.setBackground(dr);
            }
            // Icon is half the toolbar height, truncated; e.g. 151 * 0.5 = 75.5 gives 75 px.
            int imgSize = (int) ((double) tableBar_h * 0.5);
            icon.addView(img, new FrameLayout.LayoutParams(imgSize, imgSize, Gravity.CENTER));

            // Every cell but the last gets a 1 px divider at its right edge, 80% of the toolbar
            // height (e.g. 120 px for 151).
            if (i != iconsName.length - 1) {
                View line = new View(mCx);
                line.setBackgroundColor(Color.parseColor("#d5d4d4"));
                icon.addView(line, new FrameLayout.LayoutParams(
                        1, (int) ((double) tableBar_h * 0.8), Gravity.RIGHT | Gravity.CENTER_VERTICAL));
            }
        }


        return table;
    }

    /**
     * 创建webview
     */
    private View createContentView() {
        FrameLayout frameLayout = new FrameLayout(mCx);

        // web view
        mWebView = new WebView(mCx);
        // A scale of 0 leaves the initial zoom to the WebView, which works with the wide-viewport
        // and overview settings in initWebView.
        mWebView.setInitialScale(0);
        WebViewClient webViewClient = new NBSWebViewClient() {

            // Set to 200 at each page start and overwritten with the error code by
            // onReceivedError, so onPageFinished can tell whether the load failed.
            private int loadStatus;

            // Returning true stops the WebView from loading the URL. tel:, sms: and smsto: links
            // go to the dialer or messaging app; other schemes that are not http or https return
            // true and are not loaded; for http(s) only a tapped anchor is loaded explicitly, and
            // every other case returns false so the WebView loads it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = true;
                HjAdLogUtils.i("shouldOverrideUrlLoading   :   " + url);
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    if (mCx != null) {
                        mCx.startActivity(intent);
                    }
                } else if (url.startsWith("smsto:") || url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (mCx != null) {
                        mCx.startActivity(intent);
                    }
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    try {
                        WebView.HitTestResult ht;
                        ht = view.getHitTestResult();

                        if (ht == null) {
                            flag = false;
                        } else if (ht.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                            HjAdLogUtils.d("shouldOverrideUrlLoading    超链     ：   " + url);
                            view.loadUrl(url);
                        } else if (ht.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                            HjAdLogUtils.d("shouldOverrideUrlLoading     302    ：   " + url);
                            flag = false;
                        } else {
                            flag = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        flag = false;
                    }
                }
                return flag;
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                HjAdLogUtils.d("onPageStarted     页面开始加载    ：   " + url);
                loadStatus = 200;
                if (pageStateListener != null) {
                    pageStateListener.onWebStartLoad();
                }
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                HjAdLogUtils.d("onPageFinished     页面加载完成    ：   " + url);
                // The overlay is hidden only when no error came in since onPageStarted, so a
                // failed load keeps it visible even after this finish callback.
                if (loadStatus == 200) {
                    mEroView.setVisibility(View.INVISIBLE);
                }
                if (pageStateListener != null) {
                    pageStateListener.onWebLoadFinish();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only this deprecated callback is overridden, so only errors passed through it
                // show the overlay.
                loadStatus = errorCode;
                mEroView.setVisibility(View.VISIBLE);
                HjAdLogUtils.i(
                        "onReceivedError() \n errorCode:" + errorCode + "\n description" + description + "\n failingUrl" + failingUrl
                );
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        };

        android.webkit.WebChromeClient chromeClient = new android.webkit.WebChromeClient() {

            // Last value shown on the bar; only moves that go above it by more than 4 points are
            // drawn.
            private int progress;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                HjAdLogUtils.i("newProgress:" + newProgress);
                // At 100 the bar is hidden and reset to 0 so the next page starts from an empty
                // bar.
                if (newProgress > 99) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                        progress = 0;
                        progressBar.setProgress(progress);
                    }
                } else {
                    // The first update below 100 only creates the bar and adds it to the top of
                    // webPage, tableBar_h / 15 high (e.g. 10 px for 151); it does not set a value
                    // until the next update.
                    if (progressBar == null) {
                        progressBar = new ProgressBar(mCx, null,
                                android.R.attr.progressBarStyleHorizontal);
                        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.parseColor("#ff8800")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
                        progressBar.setProgressDrawable(d);
                        webPage.addView(
                                progressBar,
                                new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, tableBar_h / 15,
                                        Gravity.TOP));
                    } else {
                        int viewProgress = newProgress;
                        // E.g. with progress 10, an update to 13 is skipped and one to 16 sets the
                        // bar to 16; a value below the last one is never drawn.
                        if (newProgress >= progress) {
                            if (newProgress - progress > 4) {
                                progress = newProgress;
                                progressBar.setProgress(viewProgress);
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }
        };

        initWebView(mCx, mWebView, webViewClient, chromeClient);

        mWebView.setDownloadListener(new DownloadListener() {

            // Holds only the most recent download started from this page; an earlier one is
            // forgotten when a new one begins.
            AppInfo appInfo;

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads with an empty URL or a length of 0 or less, such as an unknown size,
                // are ignored.
                if (TextUtils.isEmpty(url) || contentLength <= 0) return;

                if (!dUrls.contains(url)) {

                    // When the link is the last download and its package is installed, the app is
                    // opened instead of downloading again.
                    if (appInfo != null && url.equals(appInfo.getDownloadUrl())
                            && DownloadManager.isAppInstalled(appInfo.getPackageName())) {
                        String pn = appInfo.getPackageName();
                        if (DownloadManager.isAppInstalled(pn)) {
                            DownloadManager.open(pn);
                            HjAdLogUtils.i("WebView 打开 已安装 app--->" + pn);
                        }
                    } else {
                        // The URL is marked as under way before the download starts, so another
                        // tap before it ends reaches the toast branch.
                        dUrls.add(url);
                        appInfo = new AppInfo(url, contentLength);
                        DownloadAppHelper downloadAppHelper = new DownloadAppHelper(appInfo);
                        downloadAppHelper.setListener(new DownLoadStateChangListener() {
                            @Override
                            public void onStartDownLoadApp(AppInfo appInfo) {
                            }
                            @Override
                            public void onDownLoadProgress(AppInfo appInfo, long progress) { }
                            @Override
                            public void onDownLoadedEro(AppInfo appInfo) {
                                // Removing the URL on failure lets the user start the same
                                // download again.
                                dUrls.remove(url);
                            }
                            @Override
                            public void onDownLoadedApp(AppInfo appInfo) {
                                //下载完成
                                dUrls.remove(url);
                                // State codes passed to the listener: 3 when the download
                                // finishes, 4 when the app is installed, 5 when it is opened.
                                reportDownloadState(3, appInfo.getPackageName());
                            }
                            @Override
                            public void onAppInsalled(AppInfo appInfo) {
                                //安装完成
                                reportDownloadState(4, appInfo.getPackageName());
                            }
                            @Override
                            public void onAppOpen(AppInfo appInfo, boolean autoOpen) {
                                // apk已打开
                                reportDownloadState(5, appInfo.getPackageName());
                            }

                        });
                        DownloadAppHelper.download(downloadAppHelper);
                    }
                } else {
                    HjUIUtils.showToastSafe("正在下载...");
                }
            }
        });
        frameLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return frameLayout;
    }

    void loadUrl(String url) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            // Drops the back/forward list before loading the new address.
            mWebView.clearHistory();
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // The body is bracketed by the tracing engine's enter and exit calls; new branches must
        // stay between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String tag = (String) v.getTag();
        if (iconsName[0].equals(tag)) {
            goback();
        } else if (iconsName[1].equals(tag)) {
            goForward();
        } else if (iconsName[2].equals(tag) || ERO_IMAG.equals(tag)) {
            reload();
        } else if (iconsName[3].equals(tag)) {
            if (pageStateListener != null) {
                pageStateListener.onCloseBtnClick();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Reloads the current page; onPageStarted resets loadStatus, so the error overlay can go away.
     */
    void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * 向前浏览
     *
     * @return 值为true表示能前进，false表示不能前进
     */
    private boolean goForward() {
        boolean flag = false;
        if (mWebView != null && mWebView.canGoForward()) {
            mWebView.goForward();
            flag = true;
        }
        return flag;
    }

    /**
     * 向后退，即返回上一页
     */
    boolean goback() {
        boolean flag = false;
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            flag = true;
        }
        return flag;
    }

    void onResume() {
        if (mWebView != null) {
            mWebView.resumeTimers();
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                mWebView.onResume();
            }
        }
    }

    void onPause() {
        if (mWebView != null) {
            // pauseTimers pauses timers for all WebViews in the process, so it is paired with
            // resumeTimers in onResume.
            mWebView.pauseTimers();
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                mWebView.onPause();
            }
            // Clears the cache, including files on disk, each time the page pauses.
            mWebView.clearCache(true);
        }
    }

    /**
     * The listener's close callback runs here too, so destroying the page is reported to the
     * listener as a close.
     */
    void destroy() {
        if (pageStateListener != null) {
            pageStateListener.onCloseBtnClick();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * Callbacks from the page to its owner; onDownLoadChange gets the state codes 3, 4 and 5 used
     * in the download listener.
     */
    interface PageStateListener {
        void onCloseBtnClick();

        void onWebLoadFinish();

        void onWebStartLoad();

        void onDownLoadChange(int state, String packageName);
    }

    /**
     * 初始化WebView
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(Context cx, WebView webview, WebViewClient client, WebChromeClient chromeClient) {
        WebSettings setting = webview.getSettings();
        setting.setSupportZoom(true);
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setBuiltInZoomControls(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        // Remote debugging of web content is turned on only for debuggable builds on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= 19
                && (cx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // 设置DOM storage API 是否可用（默认false）
        setting.setDomStorageEnabled(true);

        // 设置Application Caches 缓存目录
        setting.setAppCacheMaxSize(5 * 1024 * 1024); // 缓存最多5MB
        // The application cache lives in the app cache dir and is capped at 5 MB.
        setting.setAppCachePath(cx.getCacheDir().getAbsolutePath());
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(true);

        // 根据dpi进行适配
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) webview.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);

        // Sets a default zoom per screen density: 120 dpi gives CLOSE, 160 MEDIUM, and 213, 240
        // and 320 FAR; any other density keeps the WebView default.
        int dpi = metrics.densityDpi;
        if (dpi == 240) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (dpi == 160) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (dpi == 120) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (dpi == 320) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (dpi == 213) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        // The WebViewClient is installed through NBSWebLoadInstrument.setWebViewClient.
        if (client != null) {
            if (!(webview instanceof WebView)) {
                webview.setWebViewClient(client);
            } else {
                NBSWebLoadInstrument.setWebViewClient((WebView) webview, client);
            }
        }
        if (chromeClient != null) {
            webview.setWebChromeClient(chromeClient);
        }
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);

    }

    /**
     * Forwards a download state code and package name to the listener, if there is one.
     */
    private void reportDownloadState(int state, String packageName) {
        if (pageStateListener != null) {
            pageStateListener.onDownLoadChange(state, packageName);
        }
    }
}
