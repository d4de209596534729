package com.zenlalio.account;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zenlalio.account.api.CPAccountConfig;
import com.zenlalio.account.api.CPServiceInfo;
import com.zenlalio.account.view.forgotpwd.AccountForgetPwdActivity;
import com.zenlalio.account.view.pwdlogin.AccountPwdLoginActivity;
import com.zenlalio.account.view.tips.AccountTipsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.AccountApi;
import stubs.server.StubServerRule;

/**
 * Forgot password from the password login screen: the SMS code the stand-in issued sets a new password, the
 * result-tips screen follows, and the new password then signs in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountForgetPwdTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static final String PHONE = "13900139000"; // an account without a password

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CPAccountConfig.getInstance().init(app);
        Intent intent = new Intent(app, AccountPwdLoginActivity.class)
                .putExtra("mServiceId", "coolshop").putExtra("key_delivered_phone_num", PHONE);
        AccountPwdLoginActivity pwd = Robolectric.buildActivity(AccountPwdLoginActivity.class, intent).setup().get();
        ((EditText) pwd.findViewById(R.id.et_input_tel)).setText(PHONE);
        pwd.findViewById(R.id.tv_forget_pwd).performClick();
        Intent started = shadowOf(pwd).getNextStartedActivity();
        assertEquals(AccountForgetPwdActivity.class.getName(), started.getComponent().getClassName());

        AccountForgetPwdActivity forget = Robolectric.buildActivity(AccountForgetPwdActivity.class, started).setup().get();
        EditText tel = forget.findViewById(R.id.et_input_tel);
        assertEquals(PHONE, tel.getText().toString());
        forget.findViewById(R.id.tv_get_sms_code).performClick();
        waitFor(() -> AccountApi.ISSUED_CODES.containsKey(PHONE));
        ((EditText) forget.findViewById(R.id.et_input_smscode)).setText(AccountApi.ISSUED_CODES.get(PHONE));
        ((EditText) forget.findViewById(R.id.et_input_new_pwd)).setText("new12345");
        ((EditText) forget.findViewById(R.id.et_input_confirm_pwd)).setText("new12345");
        forget.findViewById(R.id.bt_confirm).performClick();
        waitFor(forget::isFinishing);
        assertEquals(AccountTipsActivity.class.getName(),
                shadowOf(forget).getNextStartedActivity().getComponent().getClassName());

        // the new password signs in
        ((EditText) pwd.findViewById(R.id.et_input_pwd)).setText("new12345");
        pwd.findViewById(R.id.bt_login).performClick();
        waitFor(pwd::isFinishing);
        CPServiceInfo info = shadowOf(pwd).getResultIntent().getParcelableExtra("CPServiceInfo");
        assertEquals("10000002", info.getCoolId());
    }
}
