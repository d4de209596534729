package qd.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.NormalErrorPage;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import qd.tencent.assistant.smartcard.model.AppPairModel;
import stubs.server.LegacyStoreApi;
import stubs.server.StubServerRule;

/** The discover screen: a failed feed shows the error page, whose retry shows the stand-in's feed, two apps to a card. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GetDiscoverActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void theErrorPageRetriesAndTheFeedShows() {
        LegacyStoreApi.fail("GetHomeDiscoverRequest", -1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetDiscoverActivity.class).putExtra("title", "发现");
        GetDiscoverActivity activity = Robolectric.buildActivity(GetDiscoverActivity.class, intent).setup().get();
        NormalErrorPage errorPage = activity.findViewById(R.id.error_page);
        waitFor(() -> errorPage.getVisibility() == View.VISIBLE);

        LegacyStoreApi.fail("GetHomeDiscoverRequest", 0);
        errorPage.findViewById(R.id.setting_network).performClick();
        waitFor(() -> activity.listView.getVisibility() == View.VISIBLE);
        assertEquals(3, activity.adapter.getCount());
        AppPairModel first = (AppPairModel) activity.adapter.getItem(0);
        assertEquals("com.standin.read.novel", first.getFirstApp().packageName);
        assertEquals("com.standin.media.video", first.getSecondApp().packageName);
    }
}
