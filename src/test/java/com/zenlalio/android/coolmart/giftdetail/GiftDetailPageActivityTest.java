package com.zenlalio.android.coolmart.giftdetail;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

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

/** A gift's page: claiming shows the code dialog and "copy" puts the code on the clipboard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class GiftDetailPageActivityTest {
    @ClassRule
    public static final stubs.server.StubServerRule SERVER = new stubs.server.StubServerRule();

    @Test
    public void claimShowsTheCodeAndCopies() throws Exception {
        SignIn.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftDetailPageActivity.class)
                .putExtra("gid", "9001").putExtra("from", "test");
        GiftDetailPageActivity activity = Robolectric.buildActivity(GiftDetailPageActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.gift_detail_name);
        waitFor(() -> "新手礼包".contentEquals(name.getText()));
        activity.findViewById(R.id.gift_detail_get).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(activity.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(code, code.startsWith("GF9001"));
        assertEquals(activity.getString(R.string.already_receive), ((TextView) activity.findViewById(R.id.gift_detail_get)).getText().toString());
    }
}
