package com.zenlalio.android.coolmart.welfarecenter;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miraro.appdata.AccountTokenManager;
import com.zenlalio.account.view.smslogin.AccountSmsLoginActivity;
import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;
import com.zenlalio.android.coolmart.manage.user.UserAuthActivity;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.AccountApi;

/**
 * Welfare detail of an app (type 0): the app and its gifts from the stand-in; signed out, claiming asks to sign in
 * (the code's message) and starts the program's sign-in: the bridge, then the account SDK's SMS login where the
 * account app is absent; signed in, the claimed gift shows its code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class WelfareDetailActivityTest {
    @ClassRule
    public static final stubs.server.StubServerRule SERVER = new stubs.server.StubServerRule();

    private static final String PHONE = "13800138000";

    private WelfareDetailActivity open() throws Exception {
        WelfareDetailActivity activity = Robolectric.buildActivity(WelfareDetailActivity.class,
                WelfareDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "701", "新手福利", 0, "test",
                        "com.standin.game.linkup")).setup().get();
        TextView name = activity.findViewById(R.id.item_cardsubstiture_tv_title);
        waitFor(() -> "连连看大师".contentEquals(name.getText()));
        return activity;
    }

    /** The first gift's button as the screen's own layout shows it. */
    private static Button giftButton(WelfareDetailActivity activity) {
        RecyclerView list = activity.findViewById(R.id.activity_details_rv);
        ScreenTests.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.welfare_gift_button);
    }

    @Test
    public void signedOutClaimSignsInBySmsThenShowsTheCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountTokenManager.getInstance().clearToken();
        WelfareDetailActivity activity = open();

        // signed out: the claim tells to sign in and starts the sign-in bridge
        giftButton(activity).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.login_to_receive), shadowOf(dialog).getMessage().toString());
        Intent bridge = shadowOf(app).getNextStartedActivity();
        assertEquals(UserAuthActivity.class.getName(), bridge.getComponent().getClassName());
        UserAuthActivity auth = Robolectric.buildActivity(UserAuthActivity.class, bridge).setup().get();

        // the account app is absent: the SDK's SMS login screen, with the code the stand-in issued
        Intent smsIntent = shadowOf(auth).getNextStartedActivity();
        assertEquals(AccountSmsLoginActivity.class.getName(), smsIntent.getComponent().getClassName());
        AccountSmsLoginActivity sms = Robolectric.buildActivity(AccountSmsLoginActivity.class, smsIntent).setup().get();
        ((CheckBox) sms.findViewById(com.zenlalio.account.R.id.cb_user_agree)).setChecked(true);
        sms.mEtUserTel.setText(PHONE);
        sms.findViewById(com.zenlalio.account.R.id.tv_get_sms_code).performClick();
        waitFor(() -> AccountApi.ISSUED_CODES.containsKey(PHONE));
        ((EditText) sms.findViewById(com.zenlalio.account.R.id.et_input_smscode))
                .setText(AccountApi.ISSUED_CODES.get(PHONE));
        sms.findViewById(com.zenlalio.account.R.id.bt_code_login).performClick();
        waitFor(sms::isFinishing);

        // the SMS screen's result goes back to the bridge, which loads the user and finishes
        shadowOf(auth).receiveResult(smsIntent, shadowOf(sms).getResultCode(), shadowOf(sms).getResultIntent());
        waitFor(auth::isFinishing);
        waitFor(() -> "测试用户".equals(AccountManager2.getInstance().getNickName()));
        assertEquals("10000001", AccountManager2.getInstance().getUid());

        // signed in, the claimed gift shows its code
        giftButton(activity).performClick();
        waitFor(() -> giftButton(activity).getText().toString().startsWith("GF9001"));
    }
}
