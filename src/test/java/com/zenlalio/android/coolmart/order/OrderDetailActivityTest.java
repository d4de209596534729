package com.zenlalio.android.coolmart.order;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A pre-order page: the game, when it comes out, its screenshots and the recommendations beside it from the stand-in; "more"
 * opens the recommendation list (type 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class OrderDetailActivityTest {
    @ClassRule
    public static final stubs.server.StubServerRule SERVER = new stubs.server.StubServerRule();

    @Test
    public void showsTheGameAndLeadsToMore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", 501L);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        RecyclerView shots = activity.findViewById(R.id.images_list);
        waitFor(() -> shots.getAdapter().getItemCount() == 2);
        assertTrue(com.zenlalio.android.coolmart.ScreenTests.texts(activity.findViewById(android.R.id.content)).contains("2027年1月上线"));
        RecyclerView recommend = activity.findViewById(R.id.horiztial_rv_container).findViewById(R.id.recommend_rv);
        waitFor(() -> recommend.getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.horiztial_rv_container).findViewById(R.id.button_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("type", 0));
        assertEquals(501L, more.getLongExtra("id", 0));
    }
}
