package qd.tencent.market.manager;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.assistant.activity.AssistantTabActivity;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.module.AppUpdateCheckEngine;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubs.server.StubServerRule;

/**
 * A request for the updatable-apps count (GET_UPDATABLE_SUM) is answered on this package's channel (coolmart)
 * with the launcher badge broadcast: the updatable apps the update check found at the stand-in, which the assistant
 * tab's 可更新 screen lists.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChannelRequestReceiverTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void answersTheUpdatableCountWithTheBadge() {
        Application app = RuntimeEnvironment.getApplication();
        for (String pkg : new String[] {"com.standin.game.chess", "com.standin.game.linkup"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = pkg;
            installed.versionCode = 5;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        AppUpdateCheckEngine.getInstance().request();
        waitFor(() -> !AppUpdateCheckEngine.getInstance().getUpdatableApps().isEmpty());

        app.sendBroadcast(new Intent("qqplaza.intent.action.GET_UPDATABLE_SUM"));
        waitFor(() -> badges(app).size() == 1);
        Intent badge = badges(app).get(0);
        assertEquals(2, badge.getIntExtra("showNum", -1));
        assertEquals(app.getPackageName(), badge.getStringExtra("packageName"));
        assertEquals("com.zenlalio.android.coolmart.ProtocolActivity", badge.getStringExtra("className"));

        // The assistant tab's 可更新 row opens the screen of the same updates.
        AssistantTabActivity tab = Robolectric.buildActivity(AssistantTabActivity.class).setup().get();
        ListView rows = tab.findViewById(R.id.list_view);
        shadowOf(rows).populateItems();
        shadowOf(rows).performItemClick(0);
        Activity updates = Robolectric.buildActivity(UpdateListActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        ListView list = (ListView) ((ViewGroup) updates.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).populateItems();
        assertEquals(new HashSet<>(Arrays.asList("中国象棋", "连连看大师")), new HashSet<>(ScreenTests.texts(list)));
    }

    private static List<Intent> badges(Application app) {
        List<Intent> list = new java.util.ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("yulong.intent.action.SHOW_NUM_CHANGED".equals(intent.getAction())) {
                list.add(intent);
            }
        }
        return list;
    }
}
