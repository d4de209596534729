package com.tencent.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.XLog;

/**
 * Base of the legacy store's screens: keeps the screen as AstApp's current activity while it is in
 * front, and carries the page ids of its statistics (its own, the one it came from).
 */
public class BaseActivity extends Activity {
    /** Broadcast that asks the home screen to switch tabs. */
    public static final String TAB_ACTION = "com.tencent.assistant.action.TAB_CHANGED";
    protected String referrer;
    protected String fromPackage;
    private int prePageId = 2000;
    private int sourcePageId = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decorateIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AstApp.setCurrentActivity(this);
        AstApp.self().setCurrentPageId(getActivityPageId());
        if (needsAutoReport()) {
            reportPageView();
        }
    }

    @Override
    protected void onDestroy() {
        if (AstApp.getCurrentActivity() == this) {
            AstApp.setCurrentActivity(null);
        }
        super.onDestroy();
    }

    private android.app.Dialog dialog;

    /** The dialog DialogUtils last showed on this screen. */
    public android.app.Dialog getDialog() {
        return this.dialog;
    }

    public void setDialog(android.app.Dialog dialog) {
        this.dialog = dialog;
    }

    /** Lets a screen mark the intent it was started with. */
    protected void decorateIntent(Intent intent) {
    }

    protected void prepareFinish() {
    }

    /** What the error page's retry does; by default nothing. */
    protected void onRetryRequest() {
    }

    public int getPageId() {
        return 2000;
    }

    public int getActivityPageId() {
        return getPageId();
    }

    public int getActivityType() {
        return 0;
    }

    /** The views a page registered as its main ones (its list, its footer). */
    protected final java.util.List<android.view.View> registeredViews = new java.util.ArrayList<>();

    protected void registerView(android.view.View view) {
        if (view != null && !this.registeredViews.contains(view)) {
            this.registeredViews.add(view);
        }
    }

    /** The page this one was opened from, for the statistics. */
    public int getPreActivityTag() {
        return this.prePageId;
    }

    public void setPrePageId(int pageId) {
        this.prePageId = pageId;
    }

    public int getSourcePageId() {
        return this.sourcePageId;
    }

    public void setSourcePageId(int pageId) {
        this.sourcePageId = pageId;
    }

    /** Logs the page view (this page and the one before it). */
    public void reportPageView() {
        XLog.i("BaseActivity", "page view " + getActivityPageId() + " from " + this.prePageId);
    }

    public int getListType() {
        return 0;
    }

    public int getPageStatId() {
        return getActivityPageId();
    }

    public String getReportType() {
        return "";
    }

    public boolean shouldShowLoadMore() {
        return true;
    }

    public boolean isCacheEnabled() {
        return false;
    }

    /** Whether the screen shows the options menu. */
    public boolean isOptionEnabled() {
        return true;
    }

    public int getPrePageId() {
        return this.prePageId;
    }

    /** The scene (page) the screen is. */
    public int getScene() {
        return getActivityPageId();
    }

    /** Whether the screen asks for a self-update when shown. */
    public boolean isCheckUpdate() {
        return true;
    }

    /** The scene (page) the user came from. */
    public int getSourceScene() {
        return this.prePageId;
    }

    /** Extra data sent with the page's statistics. */
    public String getStatExtraData() {
        return "";
    }

    /** Who called the page from outside, for the statistics. */
    public String getStatCfr() {
        return null;
    }

    /** Whether the page view is reported on resume; a page that reports itself says no. */
    public boolean needsAutoReport() {
        return true;
    }
}
