package com.zenlalio.android.coolmart.order;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.SignIn;
import com.zenlalio.android.coolmart.ui.loadmorerecycler.LoadMoreRecyclerView;
import com.zenlalio.android.coolmart.widget.OrderButton;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * (The subscribe button ignores a tap within 500 ms of the last one, kept across tests, so each test lets the
 * clock move on a different amount first.)
 * The pre-order list (JumpEnum "5"): the games from the stand-in; subscribing signed out gets the server's
 * "need login" answer (10005, login button); signed in the game is pre-ordered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class OrderListActivityTest {
    @ClassRule
    public static final stubs.server.StubServerRule SERVER = new stubs.server.StubServerRule();

    private OrderButton firstButton(OrderListActivity activity) throws Exception {
        RecyclerView list = ((LoadMoreRecyclerView) activity.findViewById(R.id.loadmorerecyclerview)).getRecyclerView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.findViewById(R.id.order_item_button) != null) {
                return holder.itemView.findViewById(R.id.order_item_button);
            }
        }
        throw new AssertionError("no subscribe button");
    }

    @Test
    public void subscribeSignedOutAsksToSignIn() throws Exception {
        com.miraro.appdata.AccountTokenManager.getInstance().clearToken();
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                OrderListActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 0L, "test", "预约")).setup().get();
        OrderButton button = firstButton(activity);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        button.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录后再预约", shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.login_title), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void subscribeSignedInPreOrders() throws Exception {
        SignIn.signIn();
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                OrderListActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 0L, "test", "预约")).setup().get();
        OrderButton button = firstButton(activity);
        assertEquals(activity.getString(R.string.order), button.getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        button.performClick();
        waitFor(() -> activity.getString(R.string.finish_order).contentEquals(button.getText()));
    }
}
