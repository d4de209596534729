package com.zenlalio.account;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.robolectric.RuntimeEnvironment;

import com.miraro.appdata.ErrorDialog;
import com.zenlalio.account.api.CPAccountConfig;
import com.zenlalio.account.api.CPAccountManager;
import com.zenlalio.account.api.CPErrInfo;
import com.zenlalio.account.api.CPOnLoginOutListener;
import com.zenlalio.account.api.CPOnResultListener;
import com.zenlalio.account.api.CPServiceInfo;
import com.zenlalio.account.api.CPUserInfo;
import com.zenlalio.account.view.pwdlogin.AccountPwdLoginActivity;
import com.zenlalio.account.view.smslogin.AccountSmsLoginActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubs.server.AccountApi;
import stubs.server.StubServerRule;

/**
 * Sign-in through the account SDK where the account app is absent: CPAccountManager falls back to the SDK's
 * SMS login screen, which signs in against the account stand-in; password login and logout.
 */
@RunWith(RobolectricTestRunner.class)
// the JDK's TLS (the stand-in's server side) fails to initialise with Conscrypt as first provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountSignInTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static final String PHONE = "13800138000";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CPAccountConfig.getInstance().init(app);
    }

    @Test
    public void smsLoginFromTheManagerSignsIn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final CPAccountManager manager = CPAccountManager.createAccountManager(host, "coolshop");
        manager.setLocalLoginListener(isAlphaSdk -> AccountSmsLoginActivity.actionStartForResult(host, "coolshop", 6406));
        final CPServiceInfo[] result = new CPServiceInfo[1];
        manager.getServiceToken(new CPOnResultListener() {
            @Override
            public void onResult(CPServiceInfo info) {
                result[0] = info;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(CPErrInfo errInfo) {
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AccountSmsLoginActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<AccountSmsLoginActivity> controller =
                Robolectric.buildActivity(AccountSmsLoginActivity.class, started).setup();
        AccountSmsLoginActivity sms = controller.get();
        ((CheckBox) sms.findViewById(R.id.cb_user_agree)).setChecked(true);

        // empty phone: the screen's own check, no request to the sign-in server (the analytics agent may upload)
        int requests = signInRequests();
        sms.findViewById(R.id.bt_code_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, signInRequests());

        // ask for a code, then a wrong one: the server's message in the error dialog
        sms.mEtUserTel.setText(PHONE);
        sms.findViewById(R.id.tv_get_sms_code).performClick();
        waitFor(() -> AccountApi.ISSUED_CODES.containsKey(PHONE));
        String code = AccountApi.ISSUED_CODES.get(PHONE);
        ((EditText) sms.findViewById(R.id.et_input_smscode)).setText(code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.bt_code_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("验证码错误", ((ErrorDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // the right code signs in
        ((EditText) sms.findViewById(R.id.et_input_smscode)).setText(code);
        sms.findViewById(R.id.bt_code_login).performClick();
        waitFor(sms::isFinishing);
        assertEquals(6407, shadowOf(sms).getResultCode());
        Intent data = shadowOf(sms).getResultIntent();
        manager.onCPActivityResult(6406, 6407, data);
        assertNotNull(result[0]);
        assertEquals("10000001", result[0].getCoolId());
        assertEquals("138****8000", result[0].getUserTel());
        CPUserInfo user = manager.getCPUserInfo(result[0].getServiceToken());
        assertEquals("测试用户", user.getNickName());

        // the masked number cached for the next time is not put into the phone field
        AccountSmsLoginActivity again = Robolectric.buildActivity(AccountSmsLoginActivity.class, started).setup().get();
        assertEquals("", again.mEtUserTel.getText().toString());

        // logout at the server clears the cache
        final boolean[] loggedOut = new boolean[1];
        manager.loginOut(new CPOnLoginOutListener() {
            @Override
            public void onLoginOutSuccess() {
                loggedOut[0] = true;
            }

            @Override
            public void onError(CPErrInfo errInfo) {
            }
        });
        waitFor(() -> loggedOut[0]);
        assertFalse(AccountApi.TOKENS.containsKey(result[0].getServiceToken()));
    }

    /** Logout with no stored service token reports success each time, without a request. */
    @Test
    public void logoutWithoutTokenSucceeds() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CPAccountManager manager = CPAccountManager.createAccountManager(host, "coolshop");
        final int[] done = new int[1];
        CPOnLoginOutListener listener = new CPOnLoginOutListener() {
            @Override
            public void onLoginOutSuccess() {
                done[0]++;
            }

            @Override
            public void onError(CPErrInfo errInfo) {
            }
        };
        manager.loginOut(listener);
        manager.loginOut(listener);
        assertEquals(2, done[0]);
    }

    @Test
    public void anUnregisteredNumbersTipOutlivesARotation() throws Exception {
        Intent intent = new Intent(app, AccountSmsLoginActivity.class).putExtra("mServiceId", "coolshop");
        ActivityController<AccountSmsLoginActivity> controller =
                Robolectric.buildActivity(AccountSmsLoginActivity.class, intent).setup();
        controller.get().mEtUserTel.setText("13900000000");
        controller.get().findViewById(R.id.bt_pwd_login).performClick();
        String tip = app.getString(R.string.cp_library_account_status_unregistered);
        java.util.function.Supplier<DialogFragment> tips = () -> (DialogFragment) controller.get()
                .getSupportFragmentManager().findFragmentByTag("AccountSmsLoginActivity_tipsDialog");
        waitFor(() -> tips.get() != null && tips.get().getDialog() != null && tips.get().getDialog().isShowing());
        assertEquals(tip, ((TextView) tips.get().getDialog().findViewById(android.R.id.message)).getText().toString());

        controller.recreate();
        assertTrue(tips.get().getDialog().isShowing());
        assertEquals(tip, ((TextView) tips.get().getDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void passwordLogin() throws Exception {
        Intent intent = new Intent(app, AccountPwdLoginActivity.class)
                .putExtra("mServiceId", "coolshop").putExtra("key_delivered_phone_num", PHONE);
        AccountPwdLoginActivity pwd = Robolectric.buildActivity(AccountPwdLoginActivity.class, intent).setup().get();
        ((EditText) pwd.findViewById(R.id.et_input_tel)).setText(PHONE);
        ((EditText) pwd.findViewById(R.id.et_input_pwd)).setText("wrong-pass");
        pwd.findViewById(R.id.bt_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("账号或密码错误", ((ErrorDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();

        ((EditText) pwd.findViewById(R.id.et_input_pwd)).setText("abc12345");
        pwd.findViewById(R.id.bt_login).performClick();
        waitFor(pwd::isFinishing);
        assertEquals(6407, shadowOf(pwd).getResultCode());
        CPServiceInfo info = shadowOf(pwd).getResultIntent().getParcelableExtra("CPServiceInfo");
        assertEquals("10000001", info.getCoolId());
        assertTrue(AccountApi.TOKENS.containsKey(info.getServiceToken()));
        assertEquals(0, shadowOf(pwd).getResultIntent().getIntExtra("returnCode", -1));
    }

    private static int signInRequests() {
        int count = 0;
        synchronized (stubs.server.StubServer.REQUESTS) {
            for (stubs.server.Request r : stubs.server.StubServer.REQUESTS) {
                if (r.host.equals("passport.vendor.example")) {
                    count++;
                }
            }
        }
        return count;
    }
}
