/*
 * Runs an SMS-code login screen: the user enters a phone number, requests a code, then submits the
 * number and code, or switches to password login. Input is checked here with InputChecker and then
 * handed to SmsLoginPresenter, which reports back through the SmsLoginView methods below (loading,
 * errors, code-request status, login result). The time of the last successful code request is
 * saved in SPUtils, so reopening the screen within 60 seconds resumes the resend countdown. A
 * non-empty service id from the launch intent is required, or the screen finishes. Results reach
 * the caller through CPResultUtils or a forwarded password-login result.
 */
package com.zenlalio.account.view.smslogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miraro.appdata.AgreementPolicyHelper;
import com.miraro.appdata.ApiUrls;
import com.miraro.appdata.InputChecker;
import com.miraro.appdata.LoginTracker;
import io.reactivex.disposables.Disposable;
import com.miraro.appdata.SessionManager;
import com.miraro.appdata.SmsLoginPresenter;
import com.miraro.appdata.SmsLoginView;
import com.zenlalio.account.R;
import com.zenlalio.account.api.CPErrInfo;
import com.zenlalio.account.api.CPServiceInfo;
import com.zenlalio.account.base.CPLibBaseActivity;
import com.zenlalio.account.utils.CPResultUtils;
import com.zenlalio.account.utils.EditTextTUtlis;
import com.zenlalio.account.utils.KeyboardUtils;
import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.account.utils.RxTimerUtil;
import com.zenlalio.account.utils.SPUtils;
import com.zenlalio.account.utils.ToastUtils;
import com.zenlalio.account.utils.UIUtils;
import com.zenlalio.account.view.pwdlogin.AccountPwdLoginActivity;

import org.json.JSONObject;

public class AccountSmsLoginActivity extends CPLibBaseActivity
  implements View.OnClickListener, SmsLoginView
{
  private static final String TAG = "AccountSmsLoginActivity";
  private Button mBtnCodeLogin;
  private Button mBtnPwdLogin;
  public EditText mEtUserTel;
  private EditText mEtUserSmsCode;
  private ImageView mIvClearTel;
  private TextView mTvGetSmsCode;
  private ProgressBar mGetSmsCodeProgress;
  private InputChecker mNumberChecker;
  private SmsLoginPresenter mAccountSmsLoginPresenter;
  private RxTimerUtil mRxTimerUtil;
  private CheckBox mCbUserAgree;
  private TextView mTvAgreementPolicy;
  /**
   * Seconds left in the current resend countdown, updated on each tick; checkSmsTimer assigns it
   * before testing the sign, so it can hold zero or a negative value when no countdown runs.
   */
  private int mCountdownTime;

  /**
   * The service id travels under the extra key "mServiceId", which checkVariables reads back; the
   * caller receives the outcome in its onActivityResult under requestCode.
   */
  public static void actionStartForResult(Activity activity, String serviceId, int requestCode)
  {
    Intent intent = new Intent(activity, com.zenlalio.account.view.smslogin.AccountSmsLoginActivity.class);
    intent.putExtra("mServiceId", serviceId);
    // A relaunch while this screen is on top arrives through onNewIntent rather than a second instance.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected int setLayoutResourceID() {
    return R.layout.cp_activity_account_sms_login;
  }

  @Override
  protected void initVariables() {
    LogUtils.info(TAG, "initVariables:");
    // Returning here skips checkVariables, which would otherwise dereference the missing intent.
    if (getIntent() == null) {
      finish();
      return;
    }
    mNumberChecker = new InputChecker();
    checkVariables();
  }

  public void addNavigationIcon() {
    setNavigationIcon(R.drawable.cp_lib_ic_close_black, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The close icon reports the same cancel result as the back key in onKeyDown.
        CPResultUtils.resultCancel(AccountSmsLoginActivity.this, true);
      }
    });
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    addNavigationIcon();

    // The presenter is given this activity as its view, so its responses arrive through the
    // SmsLoginView overrides further down.
    mAccountSmsLoginPresenter = new SmsLoginPresenter(this);

    findViews();
  }

  private void findViews() {
    mBtnCodeLogin = ((Button)findViewById(R.id.bt_code_login));
    mBtnPwdLogin = ((Button)findViewById(R.id.bt_pwd_login));

    mEtUserTel = ((EditText)findViewById(R.id.et_input_tel));
    mEtUserTel.setText(getDefaultInputPhone());
    mEtUserSmsCode = ((EditText)findViewById(R.id.et_input_smscode));

    mIvClearTel = ((ImageView)findViewById(R.id.iv_clear_tel));

    mGetSmsCodeProgress = ((ProgressBar)findViewById(R.id.pb_get_sms_progress));
    // Start state: get-code label shown, spinner hidden; doGetSmsCode and onGetSMSCodeSatus swap
    // the two.
    mGetSmsCodeProgress.setVisibility(View.GONE);
    mTvGetSmsCode = ((TextView)findViewById(R.id.tv_get_sms_code));
    mTvGetSmsCode.setVisibility(View.VISIBLE);

    initAgreementPolicyView();

    initListener();
  }

  private void initAgreementPolicyView() {
    mCbUserAgree = ((CheckBox)findViewById(R.id.cb_user_agree));
    mTvAgreementPolicy = ((TextView)findViewById(R.id.tv_agreement_policy));
    AgreementPolicyHelper mAgreementPolicyHelper = new AgreementPolicyHelper(this);
    mAgreementPolicyHelper.setupAgreementText(mTvAgreementPolicy, mCbUserAgree);
  }

  private void initListener() {
    mBtnCodeLogin.setOnClickListener(this);
    mBtnPwdLogin.setOnClickListener(this);
    mTvGetSmsCode.setOnClickListener(this);
    mCbUserAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          // Only checking the box is recorded; unchecking it makes no call, so an earlier
          // agreement stays marked in SessionManager.
          SessionManager.getInstance().markAgreed();
        }
      }
    });
    EditTextTUtlis.EditTextChangedListener(mEtUserTel, mIvClearTel);
    // Must run after mTvGetSmsCode is found because it may start a countdown at once; it also
    // creates mRxTimerUtil, which every later startCountdownTime call depends on.
    checkSmsTimer();
    addClickViews(mBtnCodeLogin, "click_002");
    addClickViews(mBtnPwdLogin, "click_003");
    addClickViews(mTvGetSmsCode, "click_005");
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    LogUtils.info(TAG, "onNewIntent:");
    // Runs the service-id check again when the single-top instance is relaunched.
    checkVariables();
  }

  private void checkVariables() {
    Intent startIntent = getIntent();
    mServiceId = startIntent.getStringExtra("mServiceId");
    LogUtils.info(TAG, "checkVariables: mServiceId=" + mServiceId);

    // A missing extra gives null, which TextUtils.isEmpty treats the same as an empty string, so
    // both end in the toast and finish.
    if (TextUtils.isEmpty(mServiceId)) {
      ToastUtils.showToast(getString(R.string.cp_library_login_startup_param_error));
      LogUtils.info(TAG, "checkVariables: mServiceId is empty finish");
      finish();
    }
  }

  public String getDefaultInputPhone() {
    String tel = SPUtils.getInstance().getString("key_local_cp_user_tel");
    // the cached number is stored masked (CPServiceInfo.setUserTel), which is no valid input
    return tel.contains("*") ? "" : tel;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Only code login is gated by the agreement checkbox; requesting a code and the password path
    // are not.
    if (id == R.id.tv_get_sms_code) {
      doGetSmsCode();
    } else if (id == R.id.bt_code_login) {
      LoginTracker.getInstance().reportPageClick("sms_login_page", "sms_login");
      doCodeLogin();
    } else if (id == R.id.bt_pwd_login) {
      doPwdLogin();
    }
  }

  private void doGetSmsCode()
  {
    String phone = getPhoneNumberText();

    // An invalid number is only logged, with no message to the user.
    if (!mNumberChecker.isPhoneValid(phone)) {
      LogUtils.info(TAG, "sendSmsCode: is not correct phone number");
      return;
    }

    // The label is hidden behind the spinner until onGetSMSCodeSatus restores it, which blocks
    // repeat taps during the request.
    mTvGetSmsCode.setVisibility(View.GONE);
    mGetSmsCodeProgress.setVisibility(View.VISIBLE);

    mAccountSmsLoginPresenter.requestSmsCode(phone);

    mEtUserSmsCode.requestFocus();
  }

  private void doCodeLogin()
  {
    // The agreement check comes first, so an unchecked box shows its toast even when the phone
    // field is empty.
    if (!mCbUserAgree.isChecked()) {
      ToastUtils.showToast(R.string.cp_library_agreement_policy_not_check);
      return;
    }
    String phone = getPhoneNumberText();
    String code = getSmsCodeText();

    if (!mNumberChecker.isPhoneValid(phone)) {
      LogUtils.info(TAG, "doCodeLogin: is not correct phone number");
      return;
    }

    if (!mNumberChecker.isSmsCodeValid(code)) {
      LogUtils.info(TAG, "doCodeLogin: is not correct sms code");
      return;
    }

    // The phone is trimmed but the code is passed exactly as typed.
    mAccountSmsLoginPresenter.loginWithSmsCode(getServiceId(), phone, code);
  }

  private void doPwdLogin() {
    String phone = getPhoneNumberText();
    if (!mNumberChecker.isPhoneValid(phone)) {
      LogUtils.info(TAG, "checkAndLaunchPwdLoginView: is not correct phone number");
      return;
    }

    // Only the number format is checked here; whether password login goes ahead is left to the
    // presenter call.
    mAccountSmsLoginPresenter.checkPwdLogin(phone);
  }

  private String getSmsCodeText() {
    return mEtUserSmsCode.getText().toString();
  }

  @Override
  public void onGetSMSCodeSatus(boolean isSuccess, String errorMsg) {
    // The label comes back and the spinner goes away whatever the outcome.
    mTvGetSmsCode.setVisibility(View.VISIBLE);
    mGetSmsCodeProgress.setVisibility(View.GONE);

    if (isSuccess) {
      mTvGetSmsCode.setEnabled(false);
      // The timestamp is saved before counting so checkSmsTimer can resume the countdown if the
      // screen is recreated.
      SPUtils.getInstance().putLong("PERSON_SMS_LOGIN_COUNT_TIME", System.currentTimeMillis());
      startCountdownTime(60);
    } else {
      // On failure the label is re-enabled for an immediate retry; an empty error message shows no
      // toast.
      mTvGetSmsCode.setEnabled(true);
      if (!TextUtils.isEmpty(errorMsg))
        ToastUtils.showToast(errorMsg);
    }
  }

  // A successful password login (request 6406) returns 6407 and is passed on to the caller.
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((6406 == requestCode) && (6407 == resultCode)) {
      setResult(6407, data);
      finish();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back reports a cancel result before default back handling runs.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      CPResultUtils.resultCancel(this, true);
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    KeyboardUtils.hideSoftInput(this);
  }

  public void startCountdownTime(int time) {
    // The label stays disabled until onComplete re-enables it and restores its text.
    mTvGetSmsCode.setEnabled(false);
    this.mRxTimerUtil.startCountDownTime(time, new RxTimerUtil.OnRxTimerListener()
    {
      @Override
      public void onSubscribe(Disposable d) {
        // The timer subscription is registered with the base activity's disposables.
        addDisposable(d);
      }

      @Override
      public void onNext(Integer time) {
        mCountdownTime = time.intValue();
        // Each tick writes the remaining seconds into the countdown format string.
        mTvGetSmsCode.setText(String.format(getString(R.string.cp_library_account_sms_countdown_code), new Object[] { time }));
      }

      @Override
      public void onError(Throwable e)
      {
      }

      @Override
      public void onComplete()
      {
        mTvGetSmsCode.setEnabled(true);
        mTvGetSmsCode.setText(getString(R.string.cp_library_account_page_get_sms_code));
      }
    });
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    LoginTracker.getInstance().reportPageView("sms_login_page", "sms_login");
  }

  // Resumes the resend countdown if the last code was requested less than 60 seconds ago.
  private void checkSmsTimer() {
    mRxTimerUtil = new RxTimerUtil();
    long lastTime = SPUtils.getInstance().getLong("PERSON_SMS_LOGIN_COUNT_TIME", 0L);
    long currentTime = System.currentTimeMillis();
    // If the stored time is not earlier than now (clock set back), no countdown starts; with the
    // default 0 the interval is huge and the result negative, so none starts either.
    if (lastTime < currentTime) {
      long intervalTime = currentTime - lastTime;
      // Example: a code sent 15000 ms ago gives (60000 - 15000) / 1000 = 45 seconds; integer
      // division truncates, so 59500 ms remaining becomes 59.
      int second = (int)((60000L - intervalTime) / 1000L);
      this.mCountdownTime = second;
      if (second > 0) {
        startCountdownTime(this.mCountdownTime);
        return;
      }
    }
  }

  private void showSoftInput()
  {
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run() {
        KeyboardUtils.showSoftInput();
      }
    }
    , 300L);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // The null check covers a destroy that happens before checkSmsTimer created the timer.
    if (this.mRxTimerUtil != null)
      this.mRxTimerUtil.clearCountDownTimer();
  }

  protected String getPhoneNumberText()
  {
    // Trimmed so that surrounding spaces do not fail the phone check.
    return mEtUserTel.getText().toString().trim();
  }

  @Override
  public void showSmsLoginSuccess(String jsonData)
  {
    try {
      ToastUtils.showToast(getString(R.string.cp_library_login_login_success));

      JSONObject js = new JSONObject(jsonData);
      // getJSONObject throws when "data" is missing, which lands in the catch; optString gives an
      // empty string for a missing key, which the check below catches.
      JSONObject data = js.getJSONObject("data");
      String coolId = data.optString("coolId");
      String passToken = data.optString("serviceToken");

      if ((TextUtils.isEmpty(coolId)) || (TextUtils.isEmpty(passToken))) {
        LogUtils.info(TAG, "showSmsLoginSuccess: coolId 或 ServiceToken 为空");
        showDialogError(UIUtils.getString(R.string.cp_library_login_coolid_passtoken_empty));
      }
      else
      {
        CPServiceInfo cpServiceInfo = new CPServiceInfo();
        // The number is read from the field at callback time, so an edit made while the request
        // ran would be stored instead of the submitted number.
        String phone = getPhoneNumberText();
        cpServiceInfo.setUserTel(phone);
        cpServiceInfo.setCoolId(coolId);
        cpServiceInfo.setServiceToken(passToken);
        LoginTracker.getInstance().reportLoginSuccess(phone, "sms", cpServiceInfo.getCoolId());
        SessionManager.getInstance().onLoginSuccess();
        // Login info goes back to the caller through CPResultUtils; the success toast above has
        // already shown by this point.
        CPResultUtils.resultOK(this, cpServiceInfo, true);
      }
    }
    catch (Exception exception)
    {
      LogUtils.error(TAG, "showSmsLoginSuccess: 数据解析异常 Exception-> ", exception);
      showDialogError(UIUtils.getString(R.string.cp_library_login_data_parse_abnormal));
    }
  }

  @Override
  public void showSmsLoginError(CPErrInfo cpErrInfo)
  {
    String phone = getPhoneNumberText();
    // The server code is mapped before tracking; the dialog shows the server's message unchanged.
    String errCode = LoginTracker.getInstance().mapErrorCode(cpErrInfo.getCode());
    LoginTracker.getInstance().reportLoginError(phone, "sms", errCode, cpErrInfo.getMsg());
    showDialogError(cpErrInfo.getMsg());
  }

  @Override
  public void startPWDLoginView()
  {
    // Passes the raw field text, untrimmed unlike getPhoneNumberText; request code 6406 is the one
    // onActivityResult forwards.
    AccountPwdLoginActivity.actionStartForResult(this, mServiceId, mEtUserTel.getText().toString(), 6406);
  }

  @Override
  public void showDialogLoading(String message)
  {
    showBaseLoading(message);
  }

  @Override
  public void showDialogError(String errMsg)
  {
    showBaseErrorDialog(errMsg);
  }

  @Override
  public void dissDialogmissLoad()
  {
    dismissBaseLoading();
  }

  @Override
  public void showAccountNoPwd()
  {
    showTipsDialog(getString(R.string.cp_library_account_status_registered_no_pwd));
  }

  @Override
  public void showAccountUnregistered()
  {
    showTipsDialog(getString(R.string.cp_library_account_status_unregistered));
  }

  @Override
  public void addNetDisposable(Disposable disposable)
  {
    addDisposable(disposable);
  }

  public String getServiceId()
  {
    return mServiceId;
  }

  @Override
  public String getSMSCodeApi()
  {
    // The presenter gets its endpoints from the view through this method and getLoginApi.
    return ApiUrls.SMS_CODE;
  }

  @Override
  public String getLoginApi()
  {
    return ApiUrls.LOGIN;
  }
}
