package qd.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.model.SimpleAppModel;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.LegacyStoreApi;
import stubs.server.StubServerRule;

/** The same-tag screen lists the stand-in's apps of the tag (not the app it came from); a failed request shows the error page, whose retry loads. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShowSameTagAppsActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void listsTheTagsAppsAndRetriesAfterAnError() {
        LegacyStoreApi.fail("GetAppFromTagRequest", -1);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), ShowSameTagAppsActivity.class.getName())
                .putExtra("tag_id", "101").putExtra("tag_name", "休闲益智")
                .putExtra("tag_app_id", "1003").putExtra("tag_pkg_name", "com.standin.game.chess");
        ShowSameTagAppsActivity activity = Robolectric.buildActivity(ShowSameTagAppsActivity.class, intent).setup().get();
        NormalErrorPage errorPage = activity.findViewById(R.id.error_page);
        waitFor(() -> errorPage.getVisibility() == View.VISIBLE);

        LegacyStoreApi.fail("GetAppFromTagRequest", 0);
        errorPage.findViewById(R.id.setting_network).performClick();
        TXGetMoreListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        ListAdapter apps = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, apps.getCount());
        assertEquals("com.standin.game.linkup", ((SimpleAppModel) apps.getItem(0)).packageName);
        assertEquals("com.standin.game.fishing", ((SimpleAppModel) apps.getItem(2)).packageName);
    }
}
