package com.zenlalio.android.coolmart.welfarecenter;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.SignIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Welfare detail of an app (type 0): the app and its gifts from the stand-in; claiming asks to sign in first
 * (the code's message), and signed in the claimed gift shows its code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class WelfareDetailActivityTest {
    @ClassRule
    public static final stubs.server.StubServerRule SERVER = new stubs.server.StubServerRule();

    private WelfareDetailActivity open() throws Exception {
        WelfareDetailActivity activity = Robolectric.buildActivity(WelfareDetailActivity.class,
                WelfareDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "701", "新手福利", 0, "test",
                        "com.standin.game.linkup")).setup().get();
        TextView name = activity.findViewById(R.id.item_cardsubstiture_tv_title);
        waitFor(() -> "连连看大师".contentEquals(name.getText()));
        return activity;
    }

    private static Button giftButton(WelfareDetailActivity activity) {
        RecyclerView list = activity.findViewById(R.id.activity_details_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.welfare_gift_button);
    }

    @Test
    public void claimAsksToSignInFirst() throws Exception {
        com.miraro.appdata.AccountTokenManager.getInstance().clearToken();
        WelfareDetailActivity activity = open();
        giftButton(activity).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.login_to_receive), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void signedInClaimShowsTheCode() throws Exception {
        SignIn.signIn();
        WelfareDetailActivity activity = open();
        giftButton(activity).performClick();
        waitFor(() -> giftButton(activity).getText().toString().startsWith("GF9001"));
        assertTrue(giftButton(activity).getText().length() > 6);
    }
}
