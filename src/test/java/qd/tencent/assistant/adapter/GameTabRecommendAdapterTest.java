package qd.tencent.assistant.adapter;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.model.GameListModel;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.StubServerRule;

/** The game tab's recommended games (GetGameListRequest 508) in its list: rows show rank and name, a row opens the detail page, a button downloads and (edit mode) shows related games. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GameTabRecommendAdapterTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void recommendedGamesShowAndAButtonDownloads() {
        GameListModel games = new GameListModel(4);
        games.loadData();
        waitFor(() -> games.getEngine().getAppList().size() == 4);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(activity, "com.tencent.assistant.activity.AppDetailActivity"));
        ListView list = new ListView(activity);
        activity.setContentView(list);
        GameTabRecommendAdapter adapter = new GameTabRecommendAdapter(activity, list, games.getEngine());
        adapter.setListType(GameTabRecommendAdapter.ListType.LISTTYPEGAMESORT);
        adapter.setEditMode(true);
        list.setAdapter(adapter);
        waitFor(() -> list.getChildCount() == 4);

        View row = list.getChildAt(1);
        SimpleAppModel game = adapter.getModel(1);
        assertEquals(game.appName, ((TextView) row.findViewById(R.id.app_name_txt)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.text_sort)).getText().toString());
        row.performClick();
        assertEquals(game.packageName, ((SimpleAppModel) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("simpleModeInfo")).packageName);

        row.findViewById(R.id.state_app_btn).performClick();
        waitFor(() -> DownloadManager2.getInstance().getDownloadTask(game) != null);
        waitFor(() -> list.getChildAt(1).findViewById(R.id.one_more_area).getVisibility() == View.VISIBLE);
    }
}
