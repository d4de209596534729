package com.tencent.assistant.module;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppListModelListener;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.LegacyStoreApi;
import stubs.server.StubServerRule;

/** A legacy ranking list asked of the JCE stand-in page by page; a failed first page and a failed further page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppListModelTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final List<String> events = new ArrayList<>();
    private final AppListModelListener listener = new AppListModelListener() {
        @Override
        public void onLoading() {
            events.add("loading");
        }

        @Override
        public void onLoadError(int errorType) {
            events.add("error " + errorType);
        }

        @Override
        public void onDataLoaded() {
            events.add("loaded");
        }

        @Override
        public void onLoadFailed() {
            events.add("failed");
        }
    };

    @After
    public void tearDown() {
        LegacyStoreApi.fail("GetAppListRequest", 0);
    }

    private String package0(AppListModel model, int i) {
        return ((SimpleAppModel) model.getAppList().getAppList().get(i)).packageName;
    }

    @Test
    public void theSoftwareRankingComesPageByPage() {
        AppListModel model = new AppListModel(-51L, 51);
        model.register(listener);
        model.load();
        waitFor(() -> events.size() >= 2);
        assertEquals("[loading, loaded]", events.toString());
        assertEquals(4, model.getAppList().getAppList().size());
        assertEquals("com.standin.tool.notes", package0(model, 0));
        assertTrue(model.hasNext());

        model.loadMore();
        waitFor(() -> events.size() >= 3);
        assertEquals(6, model.getAppList().getAppList().size());
        assertEquals("com.standin.finance.bill", package0(model, 5));
        assertFalse(model.hasNext());
    }

    @Test
    public void aFailedFirstPageIsAnErrorAndAFailedFurtherPageOnlyAFailure() {
        AppListModel model = new AppListModel(-51L, 51);
        model.register(listener);
        LegacyStoreApi.fail("GetAppListRequest", -5);
        model.load();
        waitFor(() -> events.size() >= 2);
        assertEquals("[loading, error 2]", events.toString());

        LegacyStoreApi.fail("GetAppListRequest", 0);
        model.retry();
        waitFor(() -> events.size() >= 3);
        LegacyStoreApi.fail("GetAppListRequest", -5);
        model.loadMore();
        waitFor(() -> events.size() >= 4);
        assertEquals("[loading, error 2, loaded, failed]", events.toString());
        assertEquals(4, model.getAppList().getAppList().size());
    }
}
