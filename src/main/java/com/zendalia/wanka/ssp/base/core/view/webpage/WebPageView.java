/*
 * Builds a browser view in code: a FrameLayout holding the WebView, a full-size error overlay and
 * a four-button bottom bar whose height is scaled from the screen size. The WebView is wired to
 * PageWebViewClient, ProgressChromeClient and DownloadHandler, which read and write this class's
 * package-private fields directly. Page start, page finish and close requests go to an optional
 * WebPageListener. Callers take the view from getRootLayout(), call loadUrl(), and call destroy()
 * when done.
 */
package com.zendalia.wanka.ssp.base.core.view.webpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zendalia.wanka.ssp.base.core.download.model.DownloadTask;
import com.zendalia.wanka.ssp.base.util.DrawableFactory;
import com.zendalia.wanka.ssp.base.util.FileNames;
import com.zendalia.wanka.ssp.base.util.SdkContext;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@NBSInstrumented
public class WebPageView implements View.OnClickListener {

    /**
     * Each tag names the button's asset image and, through its index, its action in onClick; the
     * array order is also the on-screen order.
     */
    private final static String[] buttonTags = new String[]{"back", "forward", "refesh", "close"};
    Context context;
    /**
     * DownloadHandler adds each queued URL here, and a URL still present is not queued again.
     */
    ArrayList<String> downloadingUrls = new ArrayList<>();

    ViewGroup rootLayout;
    ViewGroup errorView;
    /**
     * Created lazily by ProgressChromeClient, so it stays null until a page reports progress below
     * 100.
     */
    ProgressBar progressBar;
    private WebView webView;
    WebPageListener listener;

    /**
     * The first screen dimension times 0.14, truncated, so 1080 gives 151. Every other size in the
     * layout derives from it.
     */
    int bottomBarHeight;

    public interface WebPageListener{
        public void onPageStarted();
        public void onPageFinished();
        public void close();
    }

    public WebPageView(Context context) {
        this(context, null);
    }

    WebPageView(Context context, WebPageListener webPageListener) {
        // Computed before the layout is built because every view size depends on it.
        this.bottomBarHeight =  (int) (SdkContext.getScreenSizeIn(context,true)[0]*0.14);
        this.listener = webPageListener;
        try {
            this.context = context;
            // An IOException from a missing button asset leaves rootLayout null, so callers must
            // check getRootLayout().
            createBottomBarLayout();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies zoom, JavaScript, storage and cache settings, then registers the clients; null
     * clients are left unset.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private static void configureWebView(Context context,
                                       WebView webView, WebViewClient webViewClient,
                                       WebChromeClient webChromeClient) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);


        // Remote debugging of page contents is turned on only for debuggable builds on API 19 or
        // later.
        if (Build.VERSION.SDK_INT >= 19
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setDomStorageEnabled(true);
        // 5 * 1024 * 1024 = 5,242,880 bytes, stored under the app's cache directory.
        webSettings.setAppCacheMaxSize( 1024 * 1024 * 5);

        String appCachePath = context.getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        // file: URLs may be loaded, but on API 16 and later scripts in them cannot read other
        // files or other origins.
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }


        webSettings.setAppCacheEnabled(true);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)webView.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        //主要通过getMetrics获取手机的density，通过判断默认屏幕密度dpi获取的分辨率来设置WebView的初次缩放密度，若density为0.75 0.8，
        // 那么系统默认按照这个比例进行缩放
        int density = metrics.densityDpi;
        // Sets the initial zoom from the screen dpi. 240, 320 (DENSITY_XHIGH) and DENSITY_TV use
        // FAR, 160 uses MEDIUM and 120 uses CLOSE; any other density keeps the WebView default.
        if (density == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        if (webViewClient != null) {
            // webView is declared as WebView, so registration goes through the instrumentation
            // helper in the else branch.
            if (!(webView instanceof WebView)) {
                webView.setWebViewClient(webViewClient);
            } else {
                NBSWebLoadInstrument.setWebViewClient((WebView) webView, webViewClient);
            }
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Names the task from the URL and downloads the trimmed URL. The callback keeps the untrimmed
     * string, which is the same one DownloadHandler stored in downloadingUrls.
     */
    final DownloadTask createDownloadTask(String url) {
        DownloadTask task = new DownloadTask();
        task.setName(FileNames.getFileName(url));
        task.setDownUrl(url.trim());
        task.setCallback(new WebDownloadListener(this,url));
        return task;
    }






    /**
     * Children are stacked in the order they are added. The web container comes first, inset from
     * the bottom by the bar height. The full-size error view lies over it, and the bar goes on
     * top, so the bar stays visible and clickable above the error view.
     */
    private void createBottomBarLayout() throws IOException {

        FrameLayout root = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0,0,0,bottomBarHeight);
        root.addView(createWebContainer(), params);
        params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        root.addView(createErrorView(),params);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,bottomBarHeight, Gravity.BOTTOM);
        root.addView(createBottomBar(), layoutParams);

        this.rootLayout = root;

    }

    @SuppressLint("NewApi")
    private View createErrorView() {

        try {
            // Starts hidden, and PageWebViewClient shows it on load errors. Tapping its image
            // reloads the page.
            errorView = new FrameLayout(context);
            errorView.setBackgroundColor(Color.parseColor("#ffffff"));
            errorView.setVisibility(View.INVISIBLE);

            ImageView errorImage = new ImageView(context);
            errorImage.setOnClickListener(this);
            errorImage.setTag("hj_error");
            InputStream is = context.getAssets().open(String.format("coolpad_ad/%s.png","hj_error"));
            Drawable result = Drawable.createFromStream(is,"hj_error");
            is.close();
            if(Build.VERSION.SDK_INT<=16){
                errorImage.setBackgroundDrawable(result);
            }else {
                errorImage.setBackground(result);
            }
            // The image is four bar heights square, so a bar of 151 gives 604 pixels.
            int size = bottomBarHeight*4;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size,size, Gravity.CENTER);
            errorView.addView(errorImage,layoutParams);
        } catch (IOException e) {
            e.printStackTrace();
        }


        return errorView;

    }


    @SuppressLint("NewApi")
    private View createBottomBar() throws IOException {

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);

        Drawable result = null;
        int size;
        for (int i = 0; i < buttonTags.length; i++) {

            FrameLayout itemLayout = new FrameLayout(context);
            itemLayout.setTag(buttonTags[i]);

            StateListDrawable stateListDrawable = DrawableFactory.createStateDrawable(Color.rgb(248, 247, 247),Color.rgb(226, 226, 226));
            if (Build.VERSION.SDK_INT <= 16) {
                itemLayout.setBackgroundDrawable(stateListDrawable);
            } else {
                itemLayout.setBackground(stateListDrawable);
            }
            itemLayout.setOnClickListener(this);
            // Width 0 with the same weight for all four buttons gives each one a quarter of the
            // bar width.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LayoutParams.MATCH_PARENT, 4);
            bottomBar.addView(itemLayout, params);

            ImageView imageView = new ImageView(context);
            // An IOException here leaves the loop and aborts the whole layout build.
            InputStream is = context.getAssets().open(String.format("coolpad_ad/%s.png",buttonTags[i]));
            result = Drawable.createFromStream(is,buttonTags[i]);
            is.close();
            if(Build.VERSION.SDK_INT<=16){
                imageView.setBackgroundDrawable(result);
            }else {
                imageView.setBackground(result);
            }

            // Icons are half the bar height, so 151 gives 75 pixels.
            size = (int) (bottomBarHeight*0.5);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size,size, Gravity.CENTER);
            itemLayout.addView(imageView,layoutParams);

            // 除最后一项外添加分割线
            if(i!=buttonTags.length-1) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#d5d4d4"));
                // A 1-pixel divider on the item's end edge, 80% of the bar height, so 120 pixels
                // for a bar of 151.
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) (1), (int) (bottomBarHeight*0.8), Gravity.END | Gravity.CENTER_VERTICAL);
                itemLayout.addView(divider,layoutParams2);
            }

        }
        return bottomBar;
    }

    private View createWebContainer() {
        FrameLayout webViewContainer = new FrameLayout(context);
        webView = new WebView(context);
        // A scale of 0 keeps the WebView's default scaling, leaving the zoom settings in charge.
        webView.setInitialScale(0);
        configureWebView(context,webView, new PageWebViewClient(this), new ProgressChromeClient(this));
        webView.setDownloadListener(new DownloadHandler(this));
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return webViewContainer;
    }

    private void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    private boolean goForwardIfPossible() {
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
            return true;
        } else {
            return false;
        }
    }

    public View getRootLayout() {
        return this.rootLayout;
    }

    public void setListener(WebPageListener webPageListener) {
        this.listener = webPageListener;
    }

    public void loadUrl(String url) {
        // Null or empty URLs are ignored.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.clearHistory();
            webView.loadUrl(url);
        }
    }

    /**
     * Returns true only when a back step was taken; WebDialog uses the result to decide whether
     * Back is consumed.
     */
    boolean goBackIfPossible() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;

        } else {
            return false;
        }

    }

    /**
     * Notifies the listener first. With WebDialog as the listener this ends in close(), which does
     * nothing once the dialog is dismissed. The WebView is destroyed next and cannot be used
     * afterwards.
     */
    void destroy() {
        if (listener != null) {
            listener.close();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // The tracing enter and exit calls bracket every click, whichever branch runs.
        NBSEventTraceEngine.onClickEventEnter(v,this);
        String tag = (String) v.getTag();
        if (buttonTags[0].equals(tag)) {
            goBackIfPossible();
        } else if (buttonTags[1].equals(tag)) {
            goForwardIfPossible();
        } else if (buttonTags[2].equals(tag) || "hj_error".equals(tag)) {
            reloadPage();
        } else if (buttonTags[3].equals(tag)) {
            if (listener != null) {
                listener.close();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
