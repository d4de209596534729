/*
 * Shows one of several fixed help pages in a WebView, chosen by an integer type that comes in
 * through the launching Intent. onCreate styles the status bar, action bar and navigation bar,
 * reads the type, places the web container below the bars, and then loads the page that fetchUrl
 * picks for that type. Page loading drives a progress bar and, through fetchTitle, the action-bar
 * title. The WebView is paused, resumed and destroyed along with the activity. For types 1000 and
 * 2000, onStart and onStop also wrap the visible period in SessionManager start and stop calls.
 */
package com.zenlalio.account.view.agreement;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.miraro.appdata.SessionManager;
import com.zenlalio.account.utils.ActivityCollector;
import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.account.utils.ResIdGetter;
import com.zenlalio.account.utils.StatusBarUtils;
import com.zenlalio.account.utils.UIUtils;

/**
 *  WebView组件
 */
public class AccountWebViewActivity extends Activity {
    private static final String TAG = "AccountWebViewActivity";
    /**
     * Intent extra key for the page type; actionStart writes it and initVariables reads it back.
     */
    private static final String KEY_TYPE = "key_type";

    /**
     * Page type from the Intent, or 0 when the extra is absent. fetchUrl treats 0 like 1000, and
     * fetchTitle treats it as "keep the page's own title".
     */
    private int mType;

    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * The type passed here is the only input that decides which page, title and session calls the
     * activity uses.
     */
    public static void actionStart(Activity context, int type){
        Intent intent = new Intent(context, AccountWebViewActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Maps the type to a title string resource looked up by name through ResIdGetter. Any other
     * type returns originTitle unchanged, so type 0 shows whatever title the loaded page reports.
     */
    private String fetchTitle(int type, String originTitle) {
        String title;
        switch (type) {
            case 1000:
                title = getString(ResIdGetter.getInstance().getStringId("cp_library_agreement"));
                break;
            case 2000:
                title = getString(ResIdGetter.getInstance().getStringId("cp_library_policy"));
                break;
            case 3000:
                title = getString(ResIdGetter.getInstance().getStringId("cp_game_bind_card_webview_title"));
                break;
            case 4000:
                title = getString(ResIdGetter.getInstance().getStringId("cp_library_member_policy"));
                break;
            default:
                title = originTitle;
                break;
        }
        return title;
    }

    /**
     * Type 1000 and every unlisted type, including the default 0, fall through to the agreement
     * page, so there is always a URL to load.
     */
    private String fetchUrl(int type) {
        String url;
        switch (type) {
            case 2000:
                url = "https://static.vendor.example/help/privacy.html";
                break;
            case 3000:
                url = "https://game.api.vendor.example/redirect/help/game_notice.html";
                break;
            case 4000:
                url = "https://static.vendor.example/help/member_center_privacy.html";
                break;
            case 1000:
            default:
                url = "https://static.vendor.example/help/agreement.html";
                break;
        }
        return url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        // Clearing the cache, history and form data before the load makes each opening fetch fresh
        // content and start with an empty back stack.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.clearFormData();
        // The pages are rendered with JavaScript on; the SuppressLint annotation above silences
        // the lint warning this setting raises.
        mWebView.getSettings().setJavaScriptEnabled(true);

        String url = fetchUrl(mType);
        mWebView.loadUrl(url);

        // The progress bar is shown at page start and hidden at page finish, so it is visible only
        // while a page loads.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            // Loading the URL here and returning true keeps every link navigation inside this
            // WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });

        // Progress (0 to 100) is fed straight to the progress bar. Each received title passes
        // through fetchTitle, so the fixed types keep their resource title whatever the page
        // reports.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setActionBarTitle(fetchTitle(mType, title));
            }
        });
    }

    /**
     * The container's top margin is the status bar height plus the 45dp action bar height, so web
     * content starts below both bars. For example, a 24px status bar plus 45dp at density 3
     * (135px) gives a 159px margin.
     */
    private void initView() {
        FrameLayout container = findViewById(ResIdGetter.getInstance().getId("fl_web_view_container"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight();
        int i45dpYesId = ResIdGetter.getInstance().getDimenId("dp_45");
        int actionbarHeight = getResources().getDimensionPixelSize(i45dpYesId);
        layoutParams.setMargins(0, statusBarHeight+actionbarHeight, 0, 0);
        container.setLayoutParams(layoutParams);

        mWebView = findViewById(ResIdGetter.getInstance().getId("webview"));
        mProgressBar = findViewById(ResIdGetter.getInstance().getId("progress_bar"));
    }

    /**
     * Shows the up arrow with a custom back icon; taps on it arrive as android.R.id.home in
     * onOptionsItemSelected, which finishes the activity.
     */
    private void setWebViewActionbar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeAsUpIndicator(ResIdGetter.getInstance().getDrawableId("cp_lib_ic_back_black"));
    }

    /**
     * A white navigation bar is paired with dark icons so the icons stay visible against it.
     */
    private void setWebViewNavBar() {
        StatusBarUtils.setNavBarColor(AccountWebViewActivity.this, UIUtils.getColor(ResIdGetter.getInstance().getColorId("cp_library_white")));
        StatusBarUtils.setNavBarDarkIcon(getWindow(), true);
    }

    private void setWebViewStatusBar() {
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(AccountWebViewActivity.this, UIUtils.getColor(ResIdGetter.getInstance().getColorId("cp_library_white")));
        // Light mode makes the status bar icons dark, for the same reason as the white navigation
        // bar.
        StatusBarUtils.setStatusBarLightMode(AccountWebViewActivity.this.getWindow(), true);
    }


    protected void initVariables() {
        if (getIntent() != null) {
            mType = getIntent().getIntExtra(KEY_TYPE, 0);
        }
        LogUtils.info(TAG, " mType="+mType);
    }

    /**
     * The order matters. setContentView must run before initView's findViewById calls, initView
     * must set mWebView before initData uses it, and initVariables must set mType before initData
     * picks the URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info(TAG, "onCreate: ");
        setContentView(ResIdGetter.getInstance().getLayoutId("cp_activity_account_web_view"));
        setWebViewStatusBar();
        setWebViewActionbar();
        setWebViewNavBar();
        initVariables();
        initView();
        initData();
        ActivityCollector.addActivity(this);
    }

    /**
     * Removes the registration made in onCreate, then detaches the WebView from its parent before
     * destroying it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        parent.removeView(mWebView);
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * pauseTimers pauses JavaScript timers for all WebViews in the process, not only this one;
     * onResume resumes them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    /**
     * Only types 1000 and 2000 report to SessionManager, and onStop calls the matching stop method
     * so each start has a stop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mType == 1000) {
            SessionManager.getInstance().startAgreement();
        } else if (mType == 2000) {
            SessionManager.getInstance().startPolicy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mType == 1000) {
            SessionManager.getInstance().stopAgreement();
        } else if (mType == 2000) {
            SessionManager.getInstance().stopPolicy();
        }
    }

    /**
     * Called from the chrome client each time a page title arrives.
     */
    public void setActionBarTitle(CharSequence title) {
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(title);
    }
}
