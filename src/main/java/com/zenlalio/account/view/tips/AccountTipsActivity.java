/*
 * Shows a one-screen success notice with an icon, a title and a message, then closes itself. Each
 * static launcher puts three resource ids into the Intent extras. initVariables copies them into
 * fields, and initViews uses those fields to fill the views. When a message id is present, a
 * countdown rewrites the message with the remaining seconds each second and finishes the activity
 * when it ends. onDestroy cancels that countdown.
 */
package com.zenlalio.account.view.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.account.R;
import com.zenlalio.account.base.CPLibBaseActivity;

/**
 * Tips界面，记录用户操作成功的提示信息以及友好的跳转
 */
public class AccountTipsActivity extends CPLibBaseActivity {

    private static final String TAG = "AccountTipsActivity";

    /**
     * Zero means "not supplied": it is the getIntExtra fallback, and initViews skips any view
     * whose id equals it.
     */
    private static final int DEFAULT_VALUE_RES_ID = 0;

    private static final String KEY_TIPS_ICON_ID = "key_tips_icon_id";
    private static final String KEY_TIPS_TITLE_ID = "key_tips_title_id";
    private static final String KEY_TIPS_CONTENT_ID = "key_tips_content_id";

    private ImageView mIvTipsIcon;
    private TextView mTvTipsTitle;
    private TextView mTvTipsContent;

    private int mTipsIconId;
    private int mTipsTitleId;
    private int mTipsContentId;

    /**
     * 倒计时秒数
     */
    private static final long DURATION_COUNT_DOWN_TIME = 5;

    private CountDownTimer mCountDownTimer;


    public static void actionStartForRealNameAuthSuccess(Activity from) {
        Intent intent = new Intent(from, AccountTipsActivity.class);
        intent.putExtra(KEY_TIPS_ICON_ID, R.drawable.cp_lib_ic_tips_success);
        intent.putExtra(KEY_TIPS_TITLE_ID, R.string.cp_library_tips_title_real_name_auth_success);
        intent.putExtra(KEY_TIPS_CONTENT_ID, R.string.cp_library_tips_content_return_back);
        from.startActivity(intent);
    }


    public static void actionStartForDeleteAccountSuccess(Activity from) {
        Intent intent = new Intent(from, AccountTipsActivity.class);
        intent.putExtra(KEY_TIPS_ICON_ID, R.drawable.cp_lib_ic_tips_success);
        intent.putExtra(KEY_TIPS_TITLE_ID, R.string.cp_library_tips_title_delete_account_success);
        intent.putExtra(KEY_TIPS_CONTENT_ID, R.string.cp_library_tips_content_launch_settings);
        from.startActivity(intent);
    }


    public static void actionStartForResetPwdSuccess(Activity from) {
        Intent intent = new Intent(from, AccountTipsActivity.class);
        intent.putExtra(KEY_TIPS_ICON_ID, R.drawable.cp_lib_ic_tips_success);
        intent.putExtra(KEY_TIPS_TITLE_ID, R.string.cp_library_tips_title_set_pwd_success);
        intent.putExtra(KEY_TIPS_CONTENT_ID, R.string.cp_library_tips_content_launch_login);
        from.startActivity(intent);
    }


    @Override
    protected void initVariables() {
        // With no Intent, the activity closes at once and all three ids stay at zero.
        if (getIntent() == null) {
            finish();
            return;
        }

        //初始化传入的参数
        mTipsIconId = getIntent().getIntExtra(KEY_TIPS_ICON_ID, DEFAULT_VALUE_RES_ID);
        mTipsTitleId = getIntent().getIntExtra(KEY_TIPS_TITLE_ID, DEFAULT_VALUE_RES_ID);
        mTipsContentId = getIntent().getIntExtra(KEY_TIPS_CONTENT_ID, DEFAULT_VALUE_RES_ID);
    }


    @Override
    protected int setLayoutResourceID() {
        return R.layout.cp_activity_account_tips;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvTipsIcon = findViewById(R.id.iv_tips_icon);
        mTvTipsTitle = findViewById(R.id.tv_tips_title);
        mTvTipsContent = findViewById(R.id.tv_tips_content);

        // A zero id leaves that view as the layout defines it, so a launcher can omit any extra.
        if (mTipsIconId != DEFAULT_VALUE_RES_ID) {
            mIvTipsIcon.setImageResource(mTipsIconId);
        }

        if (mTipsTitleId != DEFAULT_VALUE_RES_ID) {
            mTvTipsTitle.setText(mTipsTitleId);
        }

        // Only a message id starts the countdown; without one, the screen stays open until the
        // button is pressed.
        if (mTipsContentId != DEFAULT_VALUE_RES_ID) {
            // The message resource is formatted with the seconds as its argument, so the first
            // text shows 5 before any tick runs.
            mTvTipsContent.setText(getString(mTipsContentId, DURATION_COUNT_DOWN_TIME));
            startTimeCount();
        }
    }

    public void doClick(View view) {
        int viewId = view.getId();
        // Any other view id passed in is ignored.
        if (viewId == R.id.btn_tips_know) {
            finish();
        }

    }

    public void startTimeCount() {
        // The total is (5 * 1000) - 1000 = 4000 ms with 1000 ms steps, so finish() runs about four
        // seconds after start.
        CountDownTimer countDownTimer = new CountDownTimer(DURATION_COUNT_DOWN_TIME * 1000 - 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The +1 counts a partial second as a whole one. For example, 3000 ms left gives
                // 3000 / 1000 + 1 = 4, and 3999 ms also gives 4.
                long seconds = millisUntilFinished / 1000 + 1;
                mTvTipsContent.setText(getString(mTipsContentId, seconds));
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
        mCountDownTimer = countDownTimer;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any later onTick or onFinish, so neither touches the views nor calls
        // finish() on a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }
}
