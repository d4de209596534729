package com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.zenlalio.android.app.info.core.InfoScheduler;
import com.zenlalio.android.app.update.AppUpdateService;
import com.zenlalio.android.app.update.util.UpdateSwitch;
import com.zenlalio.android.update.R;

public class TestActivity extends Activity {

    public static String TAG = "br-ar";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_test);
    }

    public void onButtonClick(View view) {
        switch (view.getId()) {
        case R.id.btnUpdate:
            // The refresh runs on its own thread so it stays off the UI thread.
            startService(new Intent(this, AppUpdateService.class));
            new UpdateThread().start();
            break;
        case R.id.btnProtocol:
            Log.d("ss77", "permission:"+UpdateSwitch.checkPermission(this, "android.permission.READ_NETWORK_USAGE_HISTORY"));
            break;
        // Clicks from any other view are ignored.
        default:
            break;
        }
    }

    /**
     * Non-static so it can pass the enclosing activity as context.
     */
    public class UpdateThread extends Thread {

        @Override
        public void run() {
            InfoScheduler.refreshStatsSimple(TestActivity.this);
        }
    }
}
