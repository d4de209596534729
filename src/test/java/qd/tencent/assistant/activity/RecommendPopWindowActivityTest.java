package qd.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.CompetitiveDataEngine;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.RecommendResponseInfo;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServerRule;

/** The recommend popup: the ticked apps are downloaded in one go and handed to the installer, an unticked one is not; nothing to show ends it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RecommendPopWindowActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void theTickedAppsAreDownloaded() {
        final List[] cards = new List[1];
        CompetitiveDataEngine.getInstance().register((seq, error, hasNext, context, refresh, subjects, list, colorCards) -> cards[0] = list);
        CompetitiveDataEngine.getInstance().refresh();
        waitFor(() -> cards[0] != null);
        ArrayList<SimpleAppModel> apps = new ArrayList<>();
        apps.add(new SimpleAppModel(((CardItem) cards[0].get(2)).appInfo));
        apps.add(new SimpleAppModel(((CardItem) cards[0].get(3)).appInfo));
        RecommendResponseInfo info = new RecommendResponseInfo();
        info.setTitle("装机必备");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendPopWindowActivity.class)
                .putExtra("extra_recommend_info", info).putExtra("extra_show_app_list", apps);
        RecommendPopWindowActivity activity = Robolectric.buildActivity(RecommendPopWindowActivity.class, intent).setup().get();
        assertEquals("装机必备", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(2, grid.getChildCount());

        grid.getChildAt(1).findViewById(R.id.content_root).performClick();
        activity.findViewById(R.id.download_btn).performClick();
        assertNotNull(DownloadManager2.getInstance().getDownloadTask(apps.get(0)));
        assertNull(DownloadManager2.getInstance().getDownloadTask(apps.get(1)));
        waitFor(activity::isFinishing);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(DownloadManager2.getInstance().getDownloadTask(apps.get(0)).getFilePath(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getPath());

        RecommendPopWindowActivity empty = Robolectric.buildActivity(RecommendPopWindowActivity.class).setup().get();
        assertTrue(empty.isFinishing());
    }
}
