package qd.tencent.assistant.activity.login;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.StubServerRule;

/**
 * The lite login form signs in with a phone-maker account on the account server: a wrong password shows the
 * server's code and clears the field, the right one closes the form with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LiteLoginActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void signsInWithThePhoneMakerAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteLoginActivity.class).putExtra("lite_login_type", "登录后同步应用");
        LiteLoginActivity activity = Robolectric.buildActivity(LiteLoginActivity.class, intent).setup().get();
        assertEquals("登录后同步应用", ((TextView) activity.findViewById(R.id.login_tips)).getText().toString());
        activity.findViewById(R.id.cp_rd_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qq_Layout_login).getVisibility());

        EditText account = activity.findViewById(R.id.account_editxt);
        EditText pwd = activity.findViewById(R.id.pwd_editxt);
        account.setText("13800138000");
        pwd.setText("wrong");
        activity.findViewById(R.id.submit_btn).performClick();
        TextView message = activity.findViewById(R.id.tv_toast_text);
        waitFor(() -> message.getText().toString().contains("10104"));
        assertEquals("", pwd.getText().toString());
        assertTrue(pwd.isEnabled());

        pwd.setText("abc12345");
        activity.findViewById(R.id.submit_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void opensWithoutExtrasAndHidesTheTips() {
        LiteLoginActivity activity = Robolectric.buildActivity(LiteLoginActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.login_tips_layer).getVisibility());
    }
}
