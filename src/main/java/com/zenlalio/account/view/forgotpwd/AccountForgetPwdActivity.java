/*
 * Runs the password screen reached by phone number and SMS code, opened through one of three
 * starters that set the toolbar title and whether the phone field is locked. initVariables reads
 * the extras and initViews then builds the presenter and binds the views. Tapping the code link
 * checks the phone and asks the presenter for a code. The presenter reports back through
 * onGetSMSCodeStatus, which on success saves a timestamp in SPUtils and starts a 60-second
 * countdown; checkSmsTimer reads that timestamp so reopening the screen resumes the countdown.
 * Confirm checks phone, code and matching passwords before the presenter submits them, and
 * showUpdatePwdSuccess opens the tips screen.
 */
package com.zenlalio.account.view.forgotpwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miraro.appdata.ForgetPwdView;
import com.miraro.appdata.ForgetPwdPresenter;
import com.miraro.appdata.InputChecker;
import io.reactivex.disposables.Disposable;
import com.zenlalio.account.R;
import com.zenlalio.account.base.CPLibBaseActivity;
import com.zenlalio.account.utils.EditTextTUtlis;
import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.account.utils.RxTimerUtil;
import com.zenlalio.account.utils.SPUtils;
import com.zenlalio.account.view.tips.AccountTipsActivity;

/**
 * Acts as the ForgetPwdView the presenter calls back into, so the loading, error, SMS-status and
 * success callbacks all land here.
 */
public class AccountForgetPwdActivity extends CPLibBaseActivity implements View.OnClickListener, ForgetPwdView {
    private static final String TAG = "AccountForgetPwdActivity";
    /**
     *  手机号是否不可编辑
     */
    private static final String KEY_IS_PHONE_NOT_EDITABLE = "key_is_phone_not_editable";
    /**
     * Extra holding a string resource id for the toolbar title; when it is absent the value read
     * is DEFAULT_VALUE_RES_ID and the title is left unchanged.
     */
    private static final String KEY_TITLE_ID = "key_title_id";

    private Button mBtnUpdate;
    private TextView mTvGetSmsCode;
    private CheckBox mCbPwd;
    private CheckBox mCbConfirmPwd;
    private EditText mEtUserTel;
    private EditText mEtUserNewPwd;
    private EditText mEtUserSmsCode;
    private EditText mEtConfirmPwd;
    private ProgressBar mGetSmsCodeProgress;
    /**
     * May be null or empty, because the forget-password starter passes along whatever the phone
     * field held.
     */
    private String mDeliveredPhoneNum;
    private InputChecker mNumberChecker;
    private ForgetPwdPresenter mAccountForgetPwdPresenter;
    private ImageView mIvClearTel;

    private boolean mIsPhoneNotEditable;
    // 当前的标题
    private static final int DEFAULT_VALUE_RES_ID = 0;
    private int mTitleId;
    private RxTimerUtil mRxTimerUtil;
    /**
     * Seconds left in the SMS countdown, set on restore and updated on each tick.
     */
    private int mCountdownTime;

    /**
     *  修改密码的跳转
     */
    public static void actionStartForChangePwd(Activity activity, String serviceId, String deliveredPhoneNum) {
        Intent intent = new Intent(activity, AccountForgetPwdActivity.class);
        intent.putExtra("mServiceId", serviceId);
        intent.putExtra("key_delivered_phone_num", deliveredPhoneNum);
        // Locks the phone field, so this starter needs a non-empty number or initVariables
        // finishes the screen.
        intent.putExtra(KEY_IS_PHONE_NOT_EDITABLE, true);
        intent.putExtra(KEY_TITLE_ID, R.string.cp_library_forget_title_change_pwd);
        activity.startActivity(intent);
    }
    /**
     *  忘记密码的跳转
     */
    public static void actionStartForForgetPwd(Activity activity, String serviceId, String deliveredPhoneNum) {
        Intent intent = new Intent(activity, AccountForgetPwdActivity.class);
        intent.putExtra("mServiceId", serviceId);
        intent.putExtra("key_delivered_phone_num", deliveredPhoneNum);
        // Unlike the other two starters, this one omits the lock flag, so the user can edit the
        // number.
        intent.putExtra(KEY_TITLE_ID, R.string.cp_library_forget_title_fotget_pwd);
        activity.startActivity(intent);
    }
    /**
     *  设置密码的跳转
     */
    public static void actionStartForSetPwd(Activity activity, String serviceId, String deliveredPhoneNum) {
        Intent intent = new Intent(activity, AccountForgetPwdActivity.class);
        intent.putExtra("mServiceId", serviceId);
        intent.putExtra("key_delivered_phone_num", deliveredPhoneNum);
        intent.putExtra(KEY_IS_PHONE_NOT_EDITABLE, true);
        intent.putExtra(KEY_TITLE_ID, R.string.cp_library_forget_title_set_pwd);
        activity.startActivity(intent);
    }


    @Override
    public void addNetDisposable(Disposable disposable) {
        addDisposable(disposable);
    }

    @Override
    public void dissDialogmissLoad() {
        dismissBaseLoading();
    }

    @Override
    protected void initVariables() {
        // Every later read uses intent extras, so without an intent there is nothing to set up.
        if (getIntent() == null) {
            finish();
            return;
        }
        //获取电话号码，可能为空
        mDeliveredPhoneNum = getIntent().getStringExtra("key_delivered_phone_num");
        // mServiceId is not declared in this class; it is assigned here for the inherited field.
        mServiceId = getIntent().getStringExtra("mServiceId");
        LogUtils.info(TAG, "initVariables: mServiceId=" + mServiceId);
        mNumberChecker = new InputChecker();
        mIsPhoneNotEditable = getIntent().getBooleanExtra(KEY_IS_PHONE_NOT_EDITABLE, false);

        mTitleId = getIntent().getIntExtra(KEY_TITLE_ID, DEFAULT_VALUE_RES_ID);
        //设置密码的时候需要预先传进号码，不可编辑
        if (mIsPhoneNotEditable && TextUtils.isEmpty(mDeliveredPhoneNum)) {
            LogUtils.info(TAG, "initVariables: is phone not editable, but phone is empty");
            finish();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbarBlackNav();
        // Zero means no title extra was passed, and getString would fail on an id of 0.
        if (mTitleId != DEFAULT_VALUE_RES_ID) {
            setToolbarTitle(getResources().getString(mTitleId));
        }
        // Created before findViews, because clicks wired there go straight to this presenter.
        mAccountForgetPwdPresenter = new ForgetPwdPresenter(this);
        findViews();
    }

    private void findViews() {
        mBtnUpdate = findViewById(R.id.bt_confirm);
        mEtUserTel = findViewById(R.id.et_input_tel);
        mIvClearTel = findViewById(R.id.iv_clear_tel);
        mEtUserSmsCode = findViewById(R.id.et_input_smscode);
        mGetSmsCodeProgress = findViewById(R.id.pb_get_sms_progress);
        // Starts with the link shown and the spinner hidden; sendSmsCode and onGetSMSCodeStatus
        // swap them afterwards.
        mGetSmsCodeProgress.setVisibility(View.GONE);
        mTvGetSmsCode = findViewById(R.id.tv_get_sms_code);
        mTvGetSmsCode.setVisibility(View.VISIBLE);
        mEtUserNewPwd = findViewById(R.id.et_input_new_pwd);
        mCbPwd = findViewById(R.id.cb_show_hide_pwd);
        mEtConfirmPwd = findViewById(R.id.et_input_confirm_pwd);
        mCbConfirmPwd = findViewById(R.id.cb_show_hide_confirm_pwd);

        // 预先填入传入的手机号
        if (!TextUtils.isEmpty(mDeliveredPhoneNum)) {
            mEtUserTel.setText(mDeliveredPhoneNum);
            // 设置光标的位置在最后面
            mEtUserTel.setSelection(mDeliveredPhoneNum.length());
        }
        if (mIsPhoneNotEditable) {
            // Disabled only after the text is filled in, so a locked field still shows the passed
            // number.
            mEtUserTel.setEnabled(false);
        }
        initListener();
    }


    private void initListener() {
        mBtnUpdate.setOnClickListener(this);
        mTvGetSmsCode.setOnClickListener(this);
        // Each call pairs an input with its companion control, here the clear icon and in the next
        // two calls the show/hide checkboxes.
        EditTextTUtlis.EditTextChangedListener(mEtUserTel, mIvClearTel);
        EditTextTUtlis.EditTextChangedListener(mEtUserNewPwd, mCbPwd);
        EditTextTUtlis.EditTextChangedListener(mEtConfirmPwd, mCbConfirmPwd);
        // Must run after the views are bound, because a resumed countdown updates mTvGetSmsCode
        // straight away.
        checkSmsTimer();

        addClickViews(mBtnUpdate, "btn_update_pwd");
        addClickViews(mTvGetSmsCode, "get_sms_code");
    }

    /**
     * 检查是否已经进行过获取验证码的操作
     */
    private void checkSmsTimer() {
        mRxTimerUtil = new RxTimerUtil();
        // Time of the last successful code request, saved in onGetSMSCodeStatus; 0 if none was
        // saved.
        long currentTimeStamp = SPUtils.getInstance().getLong("PERSON_SMS_FORGET_PWD_COUNT_TIME", 0L);
        long now = System.currentTimeMillis();
        //判断是否在一分钟之内
        if (currentTimeStamp < now) {
            //还没超过60s的话则重启计时
            mCountdownTime = (int) ((60000L - (now - currentTimeStamp)) / 1000L);
            // Zero or negative means the minute is over (a stored 0 also lands here), so the link
            // stays usable.
            if (mCountdownTime > 0) {
                //操作过则设置文字，以及计时器重新开始
                startCountdownTime(mCountdownTime);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_get_sms_code) {
            String inputPhone = getPhoneNumberText();
            sendSmsCode(inputPhone);
        } else if (viewId == R.id.bt_confirm) {
            // Only the confirm button submits; every check happens inside checkUpdatePwdParams.
            checkUpdatePwdParams();
        }
    }

    /**
     * 检查修改密码的参数，并设置新密码
     */
    private void checkUpdatePwdParams() {
        String inputPhone = getPhoneNumberText();
        String inputSmsCode = getSmsCodeText();
        // Checks run in order phone, code, passwords, and the first failure only logs and returns
        // without a message to the user.
        if (!mNumberChecker.isPhoneValid(inputPhone)) {
            LogUtils.info(TAG, "checkUpdatePwdParams: is not correct phone number");
            return;
        }
        if (!mNumberChecker.isSmsCodeValid(inputSmsCode)) {
            LogUtils.info(TAG, "checkUpdatePwdParams: is not correct sms code");
            return;
        }
        // Both passwords are trimmed before comparing, so surrounding spaces never count as part
        // of a password.
        String newPwd = mEtUserNewPwd.getText().toString().trim();
        String confirmPwd = mEtConfirmPwd.getText().toString().trim();
        if (!mNumberChecker.isPwdMatched(newPwd, confirmPwd)) {
            LogUtils.info(TAG, "checkUpdatePwdParams: input not same input pwd");
            return;
        }
        // The confirm value is the one sent as the new password.
        mAccountForgetPwdPresenter.submitNewPwd(inputPhone, inputSmsCode, confirmPwd);
    }

    /**
     * 获取手机空的文本,并处理
     */
    private String getPhoneNumberText() {
        return mEtUserTel.getText().toString().trim();
    }

    /**
     * 获取验证码输入框的文本
     */
    private String getSmsCodeText() {
        // Unlike the phone and password fields, the code is not trimmed.
        return mEtUserSmsCode.getText().toString();
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(String inputPhone) {
        if (!mNumberChecker.isPhoneValid(inputPhone)) {
            LogUtils.info(TAG, "sendSmsCode: is not correct phone number");
            return;
        }
        // The link stays hidden behind the spinner until onGetSMSCodeStatus restores it, which
        // blocks repeat taps while the request is in flight.
        mTvGetSmsCode.setVisibility(View.GONE);
        mGetSmsCodeProgress.setVisibility(View.VISIBLE);
        mAccountForgetPwdPresenter.requestSmsCode(inputPhone);
        mEtUserSmsCode.requestFocus();
    }


    /**
     * 显示更新密码成功信息
     */
    @Override
    public void showUpdatePwdSuccess() {
        // Finishing after opening the tips screen removes this form from the back stack.
        AccountTipsActivity.actionStartForResetPwdSuccess(this);
        finish();
    }

    @Override
    public void onGetSMSCodeStatus(boolean result) {
        // The link comes back and the spinner goes away whatever the result, so a failed request
        // can be retried.
        mTvGetSmsCode.setVisibility(View.VISIBLE);
        mGetSmsCodeProgress.setVisibility(View.GONE);
        if (result) {
            mTvGetSmsCode.setEnabled(false);
            // Saving the time lets checkSmsTimer resume the countdown if the screen is reopened
            // within the minute.
            SPUtils.getInstance().putLong("PERSON_SMS_FORGET_PWD_COUNT_TIME", System.currentTimeMillis());
            // 以1分钟为倒计时
            startCountdownTime(60);
        } else {
            mTvGetSmsCode.setEnabled(true);
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountdownTime(int countTime) {
        mTvGetSmsCode.setEnabled(false);
        // The link stays disabled until onComplete, so no new code can be requested during the
        // countdown.
        mRxTimerUtil.startCountDownTime(countTime, new RxTimerUtil.OnRxTimerListener() {
            @Override
            public void onSubscribe(Disposable d) {
                // Handing the subscription to the base class lets it be disposed along with the
                // activity's other disposables.
                addDisposable(d);
            }

            @Override
            public void onNext(Integer value) {
                mCountdownTime = value;
                // Each tick writes the remaining seconds into the countdown string resource.
                mTvGetSmsCode.setText(String.format(getString(R.string.cp_library_account_sms_countdown_code), value));
            }

            @Override
            public void onError(Throwable e) {

            }

            //复原
            @Override
            public void onComplete() {
                // Re-enables the link and restores its label once the countdown ends.
                mTvGetSmsCode.setEnabled(true);
                mTvGetSmsCode.setText(getString(R.string.cp_library_account_page_get_sms_code));
            }
        });
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.cp_activity_account_forgotp_pwd;
    }

    @Override
    public void showDialogError(String content) {
        showBaseErrorDialog(content);
    }

    @Override
    public void showDialogLoading(String msg) {
        showBaseLoading(msg);
    }

    /**
     * 页面销毁的时候，取消订阅
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRxTimerUtil is only created in checkSmsTimer, so it can be null if that never ran.
        if (mRxTimerUtil != null) {
            mRxTimerUtil.clearCountDownTimer();
        }
    }
}
