package com.zalrelor.uac.android;

import static com.zenlalio.android.coolmart.SignIn.signIn;
import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.OnResultListener;
import com.zalrelor.uac.android.api.internal.Zalrelor2;
import com.zalrelor.uac.android.api.provider.LocalComplexProvider;
import com.zalrelor.uac.android.api.view.GameAssistDialogActivity;
import com.zalrelor.uac.android.api.view.RnaDialogActivity;
import com.zalrelor.uac.android.common.util.GameAssistUtils;
import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.AccountApi;
import stubs.server.StubServer;
import stubs.server.UacApi;

/**
 * The account SDK (UAC) in the store: an app's ticket from the store's sign-in, the logout broadcast and the logout
 * dialog signing the store out, and the real-name and game-assistant dialogs opened from their intents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class UacSdkTest {
    @ClassRule
    public static final stubs.server.StubServerRule SERVER = new stubs.server.StubServerRule();

    private static final String APP_ID = "1010001";
    private static final String ID_CARD = "11010519491231002X";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Asks the SDK for the app's ticket; the store must be signed in. */
    private String ticket() throws Exception {
        AtomicReference<Bundle> result = new AtomicReference<>();
        Zalrelor2.get(app, APP_ID).getTKTCached(app, null, null, listener(result, null));
        waitFor(() -> result.get() != null);
        return result.get().getString("tkt");
    }

    private static OnResultListener listener(AtomicReference<Bundle> result, AtomicReference<ErrInfo> error) {
        return new OnResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                result.set(bundle);
            }

            @Override
            public void onError(ErrInfo err) {
                error.set(err);
            }
        };
    }

    @Test
    public void logoutBroadcastSignsTheStoreOut() throws Exception {
        String token = signIn();
        assertEquals(token, ticket());

        app.sendBroadcast(new Intent("com.zalrelor.uac.LOGOUT"));
        waitFor(() -> !AccountManager2.getInstance().isLogin());
        assertFalse(AccountApi.TOKENS.containsKey(token));
        assertNull(LocalComplexProvider.get(app).getTKT(APP_ID));

        // the ticket is gone, so a second broadcast stops at the receiver's check
        int sent = StubServer.requests("passport.vendor.example", "/cpaccount/logout").size();
        app.sendBroadcast(new Intent("com.zalrelor.uac.LOGOUT"));
        shadowOf(app.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(sent, StubServer.requests("passport.vendor.example", "/cpaccount/logout").size());
    }

    @Test
    public void ticketNeedsTheStoreSignedIn() throws Exception {
        AtomicReference<ErrInfo> error = new AtomicReference<>();
        Zalrelor2.get(app, APP_ID).getTKTCached(app, null, null, listener(new AtomicReference<>(), error));
        waitFor(() -> error.get() != null);
        assertEquals(1001, error.get().getCode());
    }

    @Test
    public void logoutDialogLogsOutOnlyOnLogout() throws Exception {
        String token = signIn();
        ticket();
        AtomicReference<Bundle> result = new AtomicReference<>();
        Zalrelor2 zalrelor = Zalrelor2.get(app, APP_ID);
        zalrelor.logoutWithDialog(app, null, null, listener(result, null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(app.getMainLooper()).idle();
        assertTrue(AccountManager2.getInstance().isLogin());

        zalrelor.logoutWithDialog(app, null, null, listener(result, null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> result.get() != null);
        assertEquals(APP_ID, result.get().getString("appId"));
        assertFalse(AccountManager2.getInstance().isLogin());
        assertFalse(AccountApi.TOKENS.containsKey(token));
    }

    private static RnaDialogActivity openRna(String tkt) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RnaDialogActivity.class)
                .putExtra("appId", APP_ID).putExtra("uid", "10000001").putExtra("tkt", tkt)
                .putExtra("code", "c1").putExtra("authCode", "a1").putExtra("idcard", 0);
        return Robolectric.buildActivity(RnaDialogActivity.class, intent).setup().get();
    }

    private static <T extends View> T tagged(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void realNameDialogBindsTheIdCard() throws Exception {
        String token = signIn();
        RnaDialogActivity activity = openRna(token);
        Button ok = tagged(activity, "uac_identity_ok_btn");
        assertEquals(View.GONE, tagged(activity, "uac_identity_cancel_btn").getVisibility());
        assertFalse(ok.isEnabled());

        ((EditText) tagged(activity, "uac_real_name_et")).setText("张三");
        ((EditText) tagged(activity, "uac_identity_card_et")).setText("110105194912310021");
        ok.performClick();
        assertEquals("身份证号码不正确", ((TextView) tagged(activity, "uac_identity_error_tv")).getText().toString());

        ((EditText) tagged(activity, "uac_identity_card_et")).setText(ID_CARD);
        ok.performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("a1", shadowOf(activity).getResultIntent().getStringExtra("authCode"));
        assertEquals("张三/" + ID_CARD, UacApi.BOUND.get("10000001"));
    }

    @Test
    public void realNameDialogShowsTheServersRefusal() throws Exception {
        GameAssistUtils.isSkipRnaDialog = 1;
        RnaDialogActivity activity = openRna("not-a-ticket");
        assertEquals(View.VISIBLE, tagged(activity, "uac_identity_cancel_btn").getVisibility());
        ((EditText) tagged(activity, "uac_real_name_et")).setText("李四");
        ((EditText) tagged(activity, "uac_identity_card_et")).setText(ID_CARD);
        tagged(activity, "uac_identity_ok_btn").performClick();
        TextView error = tagged(activity, "uac_identity_error_tv");
        waitFor(() -> error.length() > 0);
        assertEquals("操作失败，请稍后再试", error.getText().toString());
        assertFalse(activity.isFinishing());

        // idcard 0: cancel closes without a result
        tagged(activity, "uac_identity_cancel_btn").performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    private static GameAssistDialogActivity openAssist(String button) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameAssistDialogActivity.class)
                .putExtra("gameassistprompt", "游戏助手有新版本").putExtra("btnname", button);
        return Robolectric.buildActivity(GameAssistDialogActivity.class, intent).setup().get();
    }

    @Test
    public void gameAssistDialogDownloadsOrHides() {
        GameAssistDialogActivity activity = openAssist("下载");
        assertEquals("游戏助手有新版本", ((TextView) tagged(activity, "uac_gameassist_dialog_tv")).getText().toString());
        tagged(activity, "uac_identity_ok_btn").performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.appstore.example/components/detail.html?pid=4103", view.getDataString());
        assertTrue(activity.isFinishing());

        activity = openAssist("隐藏");
        tagged(activity, "uac_identity_ok_btn").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(app.getSharedPreferences("uac_preference", Context.MODE_PRIVATE).getBoolean("showwin", true));
        assertTrue(activity.isFinishing());
    }
}
