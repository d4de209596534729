/*
 * Runs password login for a service, taking a required service id and an optional phone number
 * from the intent. A missing service id shows a toast and finishes the screen, and this check runs
 * again when the single-top screen gets a new intent. Login checks the phone and password, then
 * passes the service id and both values to the presenter. The presenter reports back through
 * showPwdLoginSuccess with the raw JSON response or through showPwdLoginError. On success the
 * coolId and serviceToken under "data" become a CPServiceInfo returned via CPResultUtils, and
 * missing fields or parse failures go to the error path.
 */
package com.zenlalio.account.view.pwdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miraro.appdata.ApiUrls;
import com.miraro.appdata.ErrorInfoProvider;
import com.miraro.appdata.InputChecker;
import com.miraro.appdata.LoginTracker;
import io.reactivex.disposables.Disposable;
import com.miraro.appdata.PwdLoginPresenter;
import com.miraro.appdata.PwdLoginView;
import com.miraro.appdata.SessionManager;
import com.zenlalio.account.R;
import com.zenlalio.account.api.CPErrInfo;
import com.zenlalio.account.api.CPServiceInfo;
import com.zenlalio.account.base.CPLibBaseActivity;
import com.zenlalio.account.utils.CPResultUtils;
import com.zenlalio.account.utils.EditTextTUtlis;
import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.account.utils.ToastUtils;
import com.zenlalio.account.view.forgotpwd.AccountForgetPwdActivity;

import org.json.JSONObject;

public class AccountPwdLoginActivity extends CPLibBaseActivity implements View.OnClickListener, PwdLoginView {
    private static final String TAG = "AccountPwdLoginActivity";

    private Button mBtnPwdLogin;
    private TextView mTvForgetPwd;
    private EditText mEtUserPwd;
    public EditText mEtUserTel;
    private CheckBox mCheckBoxPwd;
    private PwdLoginPresenter mAccountPwdLoginPresenter;
    private InputChecker mNumberChecker;
    private ImageView mIvClearTel;
    /**
     * Optional number used once, in initListener, to fill the phone field.
     */
    private String mDeliveredPhoneNum;

    public AccountPwdLoginActivity() {
    }


    @Override
    public void addNetDisposable(Disposable disposable) {
        addDisposable(disposable);
    }

    @Override
    public void dissDialogmissLoad() {
        dismissBaseLoading();
    }

    /**
     * 进入密码登录页面
     */
    public static void actionStartForResult(Activity activity, String serviceId, String deliveredPhoneNum,
                                            int resultCode) {
        Intent intent = new Intent(activity, AccountPwdLoginActivity.class);
        intent.putExtra("mServiceId", serviceId);
        intent.putExtra("key_delivered_phone_num", deliveredPhoneNum);
        // 栈顶已存在该页面时复用它，并再次调用onNewIntent
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The resultCode argument is passed as the request code, so the caller matches it in its
        // own result callback.
        activity.startActivityForResult(intent, resultCode);
    }


    @Override
    protected void initVariables() {
        LogUtils.info(TAG, "initVariables:");
        if (getIntent() == null) {
            finish();
            return;
        }
        mNumberChecker = new InputChecker();
        // Must run before initViews, since initListener fills the field from mDeliveredPhoneNum.
        checkVariables();
    }

    /**
     * 检查变量
     */
    private void checkVariables() {
        //获取电话号码，可能为空
        mDeliveredPhoneNum = getIntent().getStringExtra("key_delivered_phone_num");
        mServiceId = getIntent().getStringExtra("mServiceId");
        LogUtils.info(TAG, "checkVariables: mServiceId=" + mServiceId);
        // Null and empty both count as missing; the toast tells the user why the screen closes.
        if (TextUtils.isEmpty(mServiceId)) {
            ToastUtils.showToast(getString(R.string.cp_library_login_startup_param_error));
            LogUtils.info(TAG, "checkVariables: mServiceId is empty finish");
            finish();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        LogUtils.info(TAG, "--initViews--");
        initToolbarBlackNav();
        mAccountPwdLoginPresenter = new PwdLoginPresenter(this);
        findViews();
    }

    /**
     * 寻找界面控件
     */
    private void findViews() {
        mBtnPwdLogin = findViewById(R.id.bt_login);
        mEtUserTel = findViewById(R.id.et_input_tel);
        mIvClearTel = findViewById(R.id.iv_clear_tel);
        mEtUserPwd = findViewById(R.id.et_input_pwd);
        mCheckBoxPwd = findViewById(R.id.cb_show_hide_pwd);
        mTvForgetPwd = findViewById(R.id.tv_forget_pwd);
        initListener();
    }


    /**
     * 页面重启的时候，可能跳回到该页面，需要接收参数
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.info(TAG, "onNewIntent:");
        // Repeats the startup check so an empty service id still closes the screen; the phone
        // field is not filled in again here.
        checkVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, including a return from the forget-password screen.
        LoginTracker.getInstance().reportPageView("pwd_login_page", "pwd_login");
    }


    /**
     * 初始化监听
     */
    private void initListener() {
        mBtnPwdLogin.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        if (!TextUtils.isEmpty(mDeliveredPhoneNum)) {
            mEtUserTel.setText(mDeliveredPhoneNum);
            // 设置光标的位置在最后面
            mEtUserTel.setSelection(mDeliveredPhoneNum.length());
        }
        EditTextTUtlis.EditTextChangedListener(mEtUserTel, mIvClearTel);
        EditTextTUtlis.EditTextChangedListener(mEtUserPwd, mCheckBoxPwd);
        addClickViews(mBtnPwdLogin, "login");
        addClickViews(mTvForgetPwd, "forget_pwd");

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bt_login) {
            // The click is reported before validation, so rejected attempts are counted too.
            LoginTracker.getInstance().reportPageClick("pwd_login_page", "pwd_login");
            doPwdLogin();
        } else if (viewId == R.id.tv_forget_pwd) {
            //忘记密码
            AccountForgetPwdActivity.actionStartForForgetPwd(this, mServiceId, mEtUserTel.getText().toString());
        }
    }

    /**
     * 获取手机空的文本,并处理
     */
    protected String getPhoneNumberText() {
        return mEtUserTel.getText().toString().trim();
    }

    /**
     * 获取密码输入框文本
     */
    private String getPwdText() {
        return mEtUserPwd.getText().toString().trim();
    }

    /**
     * 检测密码登录参数是否正确
     */
    private void doPwdLogin() {
        String phoneNumber = getPhoneNumberText();
        String pwd = getPwdText();
        // A failed check only logs and returns, so the user sees no message for bad input.
        if (!mNumberChecker.isPhoneValid(phoneNumber)) {
            LogUtils.info(TAG, "checkLoginParams: is not correct phone number");
            return;
        }
        if (!mNumberChecker.isPwdValid(pwd)) {
            LogUtils.info(TAG, "checkLoginParams: is not correct password");
            return;
        }
        //全部有效则进行网络登录
        mAccountPwdLoginPresenter.login(getServiceId(), phoneNumber, pwd);
    }

    public String getServiceId() {
        return mServiceId;
    }

    @Override
    public String getLoginApi() {
        // Hands the presenter the endpoint it should call for login.
        return ApiUrls.LOGIN;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.cp_activity_account_pwd_login;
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
     * 显示密码校验失败
     *
     * @param cpErrInfo 错误信息封装类
     */
    @Override
    public void showPwdLoginError(CPErrInfo cpErrInfo) {
        String phone = getPhoneNumberText();
        // The code is mapped through the tracker only for reporting, while the dialog shows the
        // server message as it came.
        String errCode = LoginTracker.getInstance().mapErrorCode(cpErrInfo.getCode());
        LoginTracker.getInstance().reportLoginError(phone, "pwd", errCode, cpErrInfo.getMsg());
        showDialogError(cpErrInfo.getMsg());
    }

    @Override
    public void showPwdLoginSuccess(String result) {
        //密码校验成功，解析登录结果
        try {
            // The toast appears before parsing, so it is shown even when parsing then fails.
            ToastUtils.showToast(getString(R.string.cp_library_login_login_success));
            JSONObject resultJson = new JSONObject(result);
            // A missing "data" object throws and lands in the catch, while missing fields come
            // back from optString as empty strings and fail the isEmpty check.
            JSONObject dataJson = resultJson.getJSONObject("data");
            String coolID = dataJson.optString("coolId");
            String serviceToken = dataJson.optString("serviceToken");
            if (!TextUtils.isEmpty(coolID) && !TextUtils.isEmpty(serviceToken)) {
                //两者都不为空
                CPServiceInfo cpServiceInfo = new CPServiceInfo();
                String phone = getPhoneNumberText();
                cpServiceInfo.setUserTel(phone);
                cpServiceInfo.setCoolId(coolID);
                cpServiceInfo.setServiceToken(serviceToken);
                LoginTracker.getInstance().reportLoginSuccess(phone, "pwd", cpServiceInfo.getCoolId());
                // The session manager is told about the login before CPResultUtils returns the
                // service info to the caller.
                SessionManager.getInstance().onLoginSuccess();
                CPResultUtils.resultOK(this, cpServiceInfo, true);
            } else {
                LogUtils.info(TAG, "showPwdLoginSuccess: coolId 或 ServiceToken 为空");
                // Routed through showPwdLoginError so this failure is reported and shown like any
                // server error.
                showPwdLoginError(ErrorInfoProvider.getInstance().getUnknownError());
            }
        } catch (Exception e) {
            //数据解析错误
            LogUtils.error(TAG, "showPwdLoginSuccess: 数据解析异常 Exception-> ", e);
            showPwdLoginError(ErrorInfoProvider.getInstance().getUnknownError());
        }
    }
}
