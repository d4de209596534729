/*
 * Login screen. onCreate registers this activity on the app's event controller for five event ids,
 * reads an optional tip text from the intent and loads the saved QQ and coolme accounts from
 * LoginPrefs. It then wires the views to small listener classes that take this activity. Login
 * results come back through handleUIEvent, which re-enables the inputs and then, by event id,
 * closes the screen with RESULT_OK, opens a verify-code dialog or shows an error in the in-page
 * message layout. The loginSucceeded flag is written by lifecycle callbacks and events and decides
 * whether finishIfLoggedIn closes the screen; onDestroy removes the same five listeners.
 */
package qd.tencent.assistant.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.stat.sdk.agent.PageStatAgent;
import com.tencent.assistant.Global;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.VerifyCodeHelper;
import com.tencent.assistant.login.activity.VerifyCodeInfo;
import com.tencent.assistant.login.prefs.LoginPrefs;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import oicq.wlogin_sdk.tools.ErrMsg;

public class LiteLoginActivity extends BaseLoginActivity implements UIEventListener{
    /**
     * liteLoginType holds the "lite_login_type" intent extra and is shown as the tips text.
     */
    private String account, coolmeAccount, liteLoginType;

    private TextView toastText;
    private Button qqRadioButton;
    private Button cpRadioButton;
    private Button qqRadioButtonNew;
    private Button submitButton;
    private CheckBox rememberPwdCheckBox;
    private TextView loginTips;
    
    private View qqLoginLayout, oldQqLoginLayout, inputLayout, submitView;
    private View loginTipsLayer;
    EditText accountEdit, pwdEdit;
    private ImageView errIcon;

    private TextView accountHint, pwdHint;
    RelativeLayout errMsgLayout;
    
    /**
     * Stays 0 until the first message is shown, then holds 60% of the display width in pixels.
     */
    private int errMsgMaxWidth;
    Bundle extras;

    /**
     * True from onResume until onPause and after event 1093; finishIfLoggedIn is the only reader.
     */
    private boolean loginSucceeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_login);
        // Listeners are added once per created instance and removed in onDestroy, so the register
        // and unregister calls stay paired.
        registerListeners();
        readIntent();
        // The accounts must be read before initViews, because initInputs fills the account field
        // from account.
        account = LoginPrefs.getQqAccount();
        coolmeAccount = LoginPrefs.getCoolmeAccount();
        initViews();

        if (Global.isStatEnabled()) {
            PageStatAgent.getInstance((Context) this).onPageCreate(this);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // extras stays null when there is no intent or it carries no extras; liteLoginType is
            // then null and setLoginTips hides the tips layer.
            extras = intent.getExtras();
        }

        liteLoginType = extras != null ? extras.getString("lite_login_type") : null;
    }
    
    private View rootView = null;    
    private void initViews() {
        cpRadioButton = (Button) findViewById(R.id.cp_rd_btn);
        qqRadioButton = (Button) findViewById(R.id.qq_rd_btn);
        qqRadioButtonNew = (Button) findViewById(R.id.qq_rd_btn_new);
        oldQqLoginLayout = findViewById(R.id.old_qq_Layout_login);
        qqLoginLayout = findViewById(R.id.qq_Layout_login);
        inputLayout = findViewById(R.id.input_layout);
        rememberPwdCheckBox = (CheckBox) findViewById(R.id.rem_qq_pwd_chkbox);
        // The listener is attached before setChecked, so restoring the saved state also reaches
        // the listener when that state differs from the layout's.
        rememberPwdCheckBox.setOnCheckedChangeListener(new RememberPwdCheckedListener(this));
        rememberPwdCheckBox.setChecked(LoginPrefs.isRememberPwd());
        accountHint = (TextView) findViewById(R.id.account_hint);
        pwdHint = (TextView) findViewById(R.id.pwd_hint);
        loginTips = (TextView) findViewById(R.id.login_tips);
        loginTipsLayer = findViewById(R.id.login_tips_layer);
        // Needs loginTips and loginTipsLayer, which are looked up just above.
        setLoginTips(liteLoginType);
        accountHint.setOnTouchListener(new AccountHintTouchListener(this));
        pwdHint.setOnTouchListener(new PwdHintTouchListener(this));
        accountEdit = (EditText) findViewById(R.id.account_editxt);
        pwdEdit = (EditText) findViewById(R.id.pwd_editxt);
        XLog.v("LiteLoginActivity", "qq:" + account + ", coolme:" + coolmeAccount);
        // initInputs uses both edit fields and both radio buttons, so it must run after all four
        // are found.
        initInputs();
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitView = findViewById(R.id.submit_view);
        setSubmitListener();
        errMsgLayout = (RelativeLayout) findViewById(R.id.layout_err_msg);
        toastText = (TextView) findViewById(R.id.tv_toast_text);
        errIcon = (ImageView) findViewById(R.id.iv_err_icon);
        rootView = findViewById(R.id.root);
        rootView.setBackgroundColor(this.getResources().getColor(R.color.start_pop_window_bg_color));
    }
    
    private void registerListeners() {
        AstApp.getInstance().getEventController().addUIEventListener(1078, this);
        AstApp.getInstance().getEventController().addUIEventListener(1079, this);
        AstApp.getInstance().getEventController().addUIEventListener(1077, this);
        AstApp.getInstance().getEventController().addUIEventListener(1093, this);
        AstApp.getInstance().getEventController().addUIEventListener(1094, this);
    }

    public void unregisterListeners() {
        AstApp.getInstance().getEventController().removeUIEventListener(1078, this);
        AstApp.getInstance().getEventController().removeUIEventListener(1079, this);
        AstApp.getInstance().getEventController().removeUIEventListener(1077, this);
        AstApp.getInstance().getEventController().removeUIEventListener(1093, this);
        AstApp.getInstance().getEventController().removeUIEventListener(1094, this);
    }

    @SuppressWarnings("deprecation")
    private void computeErrMsgWidth() {
        // A 1080 px wide display gives (int)(1080 * 0.6) = 648.
        errMsgMaxWidth = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.6);
    }
    

    final void showError(String error) {
        showMessage(error, 2000L, true);
    }

    final void showMessage(final String message, final long time, final boolean isErr) {
        // The message is dropped when any of the three views is missing or the text is null or
        // empty.
        if (toastText != null && errMsgLayout != null && errIcon != null && !TextUtils.isEmpty(message)) {
            if (errMsgMaxWidth == 0) {
                computeErrMsgWidth();
            }
            // The value is checked again because the computed width can still be 0; a 1 px display
            // gives (int)0.6 = 0, and then no max width is set.
            if (errMsgMaxWidth != 0) {
                toastText.setMaxWidth(errMsgMaxWidth);
            }
            toastText.setText(message);
            errMsgLayout.setVisibility(View.VISIBLE);
            if (isErr) {
                errIcon.setVisibility(View.VISIBLE);
            } else {
                errIcon.setVisibility(View.GONE);
            }
            // With a time of 0 or less, the message stays visible. Otherwise each call posts its
            // own hide task to the main handler after time ms.
            if (time > 0) {
                Handler handler = HandlerUtils.getMainHandler();
                handler.postDelayed(new HideErrMsgRunnable(this), time);
            }
        }
    }

    private void setSubmitListener() {
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }
    
    final void setInputsEnabled(boolean enabled) {
        accountEdit.setEnabled(enabled);
        pwdEdit.setEnabled(enabled);
        submitButton.setEnabled(enabled);
    }
    

    private void initInputs() {
        accountEdit.setText(account);
        // The password field is filled only when remember-password is on; otherwise it is cleared.
        if (LoginPrefs.isRememberPwd()) {
            pwdEdit.setText(LoginPrefs.getPassword());
        } else {
            pwdEdit.setText(null);
        }

        cpRadioButton.setOnClickListener(new CpRadioClickListener(this));
        qqRadioButton.setOnClickListener(new QqRadioClickListener(this));
    }
    
    /**
     * Hides the tips and the old layout, slides in the new QQ button and fades in the input area.
     * The single fade animation is shared by three views, and its 550 ms start offset delays them
     * together.
     */
    final void showLoginForm() {
        loginTipsLayer.setVisibility(View.GONE);
        oldQqLoginLayout.setVisibility(View.GONE);
        loginTips.setVisibility(View.GONE);
        
        Animation animation_slide = AnimationUtils.loadAnimation(this, R.anim.slow_right_in);
        Animation animation_fade = AnimationUtils.loadAnimation(this, R.anim.fading_in);
        animation_fade.setStartOffset(550);
        
        qqRadioButtonNew.startAnimation(animation_slide);
        submitButton.startAnimation(animation_fade);
        submitView.startAnimation(animation_fade);
        inputLayout.startAnimation(animation_fade);
        qqLoginLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        submitView.setVisibility(View.VISIBLE);
        accountEdit.requestFocus();
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Runs for every event, unknown ids included, so a form disabled during a request always
        // becomes usable again.
        setInputsEnabled(true);
        XLog.v("LiteLoginActivity", "what:" + msg.what);
        switch (msg.what) {
            case 1093:
                XLog.v("LiteLoginActivity", "login Success");
                loginSucceeded = true;
                finishIfLoggedIn();
                break;
            case 1077:
                XLog.i("LiteLoginActivity", "wtlogin need image");
                // For 1077, msg.obj must be a Bundle that VerifyCodeInfo.fromBundle can read.
                VerifyCodeHelper.showVerifyDialog(this, VerifyCodeInfo.fromBundle((Bundle)msg.obj));
                break;
            case 1094:
                pwdEdit.setText("");
                // Concatenating with "" turns msg.obj into text, so null becomes "null" and gets
                // the generic message; an obj of 1103 maps to passwd_error.
                showError(getErrorMessage("" + msg.obj));
                break;
            case 1078:
                XLog.i("LiteLoginActivity", "wtlogin success, save fake passwd");
                // Stores a fixed constant string as the password and closes the screen only if
                // loginSucceeded is already true.
                LoginPrefs.savePassword("#(^&*@!^%d1");
                finishIfLoggedIn();
                break;
            case 1079:
                XLog.i("LiteLoginActivity", "wtlogin fail");
                setInputsEnabled(true);
                // An arg1 of -1000 keeps the typed password; any other value clears it. The saved
                // password is cleared in both cases.
                if (msg.arg1 != -1000) {
                    pwdEdit.setText("");
                }
                LoginPrefs.savePassword("");
                // For 1079, msg.obj must be an ErrMsg; its message text is what gets shown.
                ErrMsg err = (ErrMsg) msg.obj;
                showError(err.getMessage());
                break;
        }
    }
    
    /**
     * The result intent carries no extras; callers only get RESULT_OK.
     */
    private void finishIfLoggedIn() {
        if (loginSucceeded) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterListeners();

        if (Global.isStatEnabled()) {
            PageStatAgent.getInstance((Context) this).onPageDestroy(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        loginSucceeded = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginSucceeded = true;
        
        if (Global.isStatEnabled()) {
            PageStatAgent.getInstance((Context) this).onPageResume(this);
        }
    }

    /**
     * An empty or null tip hides the whole tips layer. Otherwise only the text is set and the
     * layer keeps its layout visibility.
     */
    private void setLoginTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            loginTips.setText(tips);
        } else {
            loginTipsLayer.setVisibility(View.GONE);
        }
    }

}
