package com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb;

import android.app.Activity;
import android.os.Bundle;

import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.core.track.TrackersTask;

/**
 * The in-app browser of an ad's landing page (extras: url, trck_url the click trackers, is_direct,
 * app_id, ad_id, ctop). The click trackers are sent once: when the page starts loading if ctop is
 * 1, when it has loaded otherwise. The bar's close button and back past the first page close it.
 */
public class BrowserActivity extends Activity implements BrowserPagNative.PageStateListener {
    private BrowserPagNative browserPag;
    private String[] clickTrackers;
    private int ctop;
    private boolean isSubmitClkTrk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        clickTrackers = getIntent().getStringArrayExtra("trck_url");
        ctop = getIntent().getIntExtra("ctop", 2);
        HjAdLogUtils.i("BrowserActivity app_id=" + getIntent().getStringExtra("app_id")
                + ",ad_id=" + getIntent().getStringExtra("ad_id")
                + ",is_direct=" + getIntent().getBooleanExtra("is_direct", false));
        browserPag = new BrowserPagNative(this, this);
        setContentView(browserPag.getWebPage());
        browserPag.loadUrl(url);
    }

    private void submitClickTracker() {
        if (!isSubmitClkTrk) {
            isSubmitClkTrk = true;
            ThreadManager.getLongPool().execute(new TrackersTask(1, clickTrackers));
        }
    }

    @Override
    public void onWebStartLoad() {
        if (ctop == 1) {
            submitClickTracker();
        }
    }

    @Override
    public void onWebLoadFinish() {
        submitClickTracker();
    }

    @Override
    public void onCloseBtnClick() {
        finish();
    }

    @Override
    public void onDownLoadChange(int state, String packageName) {
        HjAdLogUtils.i("BrowserActivity download state " + state + " " + packageName);
    }

    @Override
    public void onBackPressed() {
        if (!browserPag.goback()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        browserPag.onResume();
    }

    @Override
    protected void onPause() {
        browserPag.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        browserPag.destroy();
        super.onDestroy();
    }
}
