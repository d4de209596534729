package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zenlalio.android.coolmart.R;

/**
 * The legacy store's start: a link it was started with is handled first, else the welcome page shows a moment,
 * then the home (MainActivity) opens with the extras given here (e.g. the tab).
 */
public class SplashActivity extends BaseActivity {
    static final long WELCOME_MILLIS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean proceeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handleLink()) {
            return;
        }
        if (shouldShowWelcome()) {
            setContentView(R.layout.legacy_welcome);
            handler.postDelayed(this::proceed, WELCOME_MILLIS);
        } else {
            proceed();
        }
    }

    /** True when a link is being handled; it calls proceed() when done. */
    protected boolean handleLink() {
        return false;
    }

    protected boolean shouldShowWelcome() {
        return true;
    }

    protected void proceed() {
        if (proceeded || isFinishing()) {
            return;
        }
        proceeded = true;
        Intent intent = new Intent().setClassName(this, "com.tencent.assistant.activity.MainActivity");
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
