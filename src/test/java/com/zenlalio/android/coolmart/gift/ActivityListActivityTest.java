package com.zenlalio.android.coolmart.gift;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.gift.Datail.ActivityListActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The activities of one campaign (jump_id "a1"): the stand-in's one activity of that aid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class ActivityListActivityTest {
    @ClassRule
    public static final stubs.server.StubServerRule SERVER = new stubs.server.StubServerRule();

    @Test
    public void listsTheCampaignsActivities() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityListActivity.class)
                .putExtra("jump_id", "a1").putExtra("title", "活动");
        ActivityListActivity activity = Robolectric.buildActivity(ActivityListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.gift_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        TextView desc = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content_01);
        assertEquals("参与游戏活动赢取好礼", desc.getText().toString());
    }
}
