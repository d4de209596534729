package qd.tencent.assistant.component;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.CompetitiveDataEngine;
import com.tencent.assistant.protocol.jce.CardItem;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.List;

import stubs.server.StubServerRule;

/** The related-apps strip: two apps take the outer slots, and an app's button starts its download. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OneMoreAppViewTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void twoAppsFillTheOuterSlotsAndTheButtonDownloads() {
        final List[] cards = new List[1];
        CompetitiveDataEngine.getInstance().register((seq, error, hasNext, context, refresh, subjects, list, colorCards) -> cards[0] = list);
        CompetitiveDataEngine.getInstance().refresh();
        waitFor(() -> cards[0] != null);
        SimpleAppModel first = new SimpleAppModel(((CardItem) cards[0].get(0)).appInfo);
        SimpleAppModel second = new SimpleAppModel(((CardItem) cards[0].get(1)).appInfo);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneMoreAppView strip = new OneMoreAppView(activity, null);
        strip.bindApps(Arrays.asList(first, second), "03_001", new AppListParams(), 1L);
        TwoAppView left = strip.findViewById(R.id.two_item_layout_1);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, strip.findViewById(R.id.two_item_layout_2).getVisibility());
        assertEquals(second.appName, ((TextView) strip.findViewById(R.id.two_item_layout_3).findViewById(R.id.app_name_txt)).getText().toString());

        left.findViewById(R.id.state_app_btn).performClick();
        assertNotNull(DownloadManager2.getInstance().getDownloadTask(first));
    }
}
