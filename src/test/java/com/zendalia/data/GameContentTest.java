package com.zendalia.data;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.os.Environment;
import android.database.sqlite.SQLiteDatabase;

import com.zendalia.data.cache.ApprovalCountStore;
import com.zendalia.data.cache.GameResStore;
import com.zendalia.data.cache2.AppListStore;
import com.zendalia.data.content.raw.HjVoteType;
import com.zendalia.data.content.raw.info.HjAlbumInfo;
import com.zendalia.data.content.raw.info.HjInfoDetail;
import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.info.HjnewsItem;
import com.zendalia.data.content.raw.listener.HjApprotClickListener;
import com.zendalia.data.content.raw.listener.IHjRequestGalleryListListener;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.data.content.raw.listener.IHjRequestNoResultItemListListener;
import com.zendalia.data.content.raw.listener.IHjRequestnewsListListener;
import com.zendalia.data.content.raw.remote.ErrorCodeParser;
import com.zendalia.data.content.raw.remote.GalleryListRequest;
import com.zendalia.data.content.raw.remote.HjAdItem;
import com.zendalia.data.content.raw.remote.InfoDetailRequest;
import com.zendalia.data.content.raw.remote.InfoListRequestProcessor;
import com.zendalia.data.content.raw.remote.InfoListResponse;
import com.zendalia.data.content.raw.remote.ItemListRequest;
import com.zendalia.data.content.raw.remote.NewsListRequestProcessor;
import com.zendalia.data.content.raw.remote.SuccessResponseParser;
import com.zendalia.data.content.raw.remote.VoteTask;
import com.zendalia.data.content.raw.utility.HjGameResInfo;
import com.zendalia.data.task.judge.ActivationJudge;
import com.zendalia.net.INetTaskListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.HttpResponse;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StubServerRule;

/** Game-content requests to the data stand-in, parsed into their beans, and the caches they fill. */
@RunWith(RobolectricTestRunner.class)
public class GameContentTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aGalleryPageIsParsedAndItsCountsAreCachedAndReadBack() {
        AtomicReference<List<HjInfoListItem>> page = new AtomicReference<>();
        GalleryListRequest gallery = new GalleryListRequest(app, 1, 1, 0);
        gallery.setListener(new Galleries(page));
        gallery.start2();
        waitFor(() -> page.get() != null);
        HjInfoListItem item = page.get().get(0);
        assertEquals("g201", item.id);
        assertEquals(2, item.images.size());
        assertTrue(item.detail_url.contains("/datasdk/gallery/detail?id=g201"));

        // the like button of the item's page records its approval count; a second click updates it
        new HjApprotClickListener(app, item.id, Integer.parseInt(item.approval_cnt)).buttonClicked();
        waitFor(() -> storedCount("g201") == 12);
        new HjApprotClickListener(app, item.id, 13).buttonClicked();
        waitFor(() -> storedCount("g201") == 13);
        assertEquals(13, ApprovalCountStore.getInstance(app).getApprovalCount("g201"));

        // the info list's total is the game's news count
        AtomicReference<Long> total = new AtomicReference<>();
        InfoListRequestProcessor info = new InfoListRequestProcessor(app, 1, 0, "", "", "", 3, 1, 0);
        info.setListener(new Infos(total));
        info.start2();
        waitFor(() -> total.get() != null);
        GameResStore store = GameResStore.getInstance(app);
        HjGameResInfo res = new HjGameResInfo("com.standin.game.chess", total.get(), 0, 0, 0, 0);
        res.mNewsCnt = 2;
        store.insertGameRes(res);
        assertEquals(4, store.getGameResInfo("com.standin.game.chess").mNewsTotalCnt);
        assertEquals(2, store.getGameResInfo("com.standin.game.chess").mNewsCnt);
    }

    @Test
    public void channelNewsAndDetailRequestsReachTheirListeners() {
        AtomicReference<Object[]> channel = new AtomicReference<>();
        ItemListRequest items = new ItemListRequest(app, 1, 2, 2, 0);
        items.setListener(new IHjRequestItemListListener<HjInfoListItem>() {
            public void onEmpty() {
            }

            public void onSuccess(String title, boolean hasMore, String extra, InfoListResponse.Category category, List<HjInfoListItem> list) {
                channel.set(new Object[] {title, hasMore, category.type, list.get(0).id, list.size()});
            }

            public void onFailed(int http, int code, String msg) {
            }
        });
        items.start2();
        waitFor(() -> channel.get() != null);
        assertEquals("[频道1, false, article, a103, 1]", Arrays.toString(channel.get()));

        AtomicReference<List<HjnewsItem.ListSimplifyNews>> news = new AtomicReference<>();
        NewsListRequestProcessor newsList = new NewsListRequestProcessor(app, 3, 0, "", "", "", 10, 1, 0);
        newsList.setListener(new IHjRequestnewsListListener<HjnewsItem>() {
            public void onEmpty() {
            }

            public void onSuccess(List<HjnewsItem.ListSimplifyNews> list) {
                news.set(list);
            }

            public void onFailed(int http, int code, String msg) {
            }
        });
        newsList.start2();
        waitFor(() -> news.get() != null);
        assertEquals(4, news.get().size());
        assertTrue(news.get().get(0).getDetailUrl().contains("/datasdk/news/detail?id=a101"));

        AtomicReference<HjInfoDetail> detail = new AtomicReference<>();
        InfoDetailRequest request = new InfoDetailRequest(app, "v301", 0);
        request.setListener(new Details(detail, null));
        request.start2();
        waitFor(() -> detail.get() != null);
        assertEquals(40, detail.get().approval_cnt);
        assertTrue(detail.get().video_url.startsWith("http://data.zendalia.example/video/v301.mp4?cuid="));
    }

    @Test
    public void aVoteForAnExistingItemSucceedsAndOneForAnUnknownItemGivesItsErrorCode() {
        AtomicReference<Boolean> ok = new AtomicReference<>();
        AtomicReference<String> refused = new AtomicReference<>();
        VoteTask vote = new VoteTask(app, "a101", HjVoteType.article);
        vote.setListenter(new Replies(ok, refused));
        ActivationJudge judge = new ActivationJudge(app);
        vote.setEnableJudge(judge);
        assertTrue(vote.isEnable());
        vote.execute();
        assertTrue(ok.get());

        VoteTask unknown = new VoteTask(app, "a101", HjVoteType.gallery);
        unknown.setListenter(new Replies(ok, refused));
        unknown.execute();
        assertEquals("2001", refused.get());

        judge.markActive();
        assertFalse(vote.isEnable());
    }

    @Test
    public void anUnknownDetailReachesTheListenerWithTheServersErrorCode() {
        AtomicReference<String> failure = new AtomicReference<>();
        InfoDetailRequest request = new InfoDetailRequest(app, "nope", 0);
        request.setListener(new Details(new AtomicReference<>(), failure));
        request.start2();
        waitFor(() -> failure.get() != null);
        assertEquals("404 2001 no such item", failure.get());
    }

    /** A page of the info list past its end (no items, total not zero) reaches the listener as empty. */
    @Test
    public void anInfoListPagePastTheEndIsEmpty() {
        AtomicReference<Boolean> empty = new AtomicReference<>();
        InfoListRequestProcessor info = new InfoListRequestProcessor(app, 1, 0, "", "", "", 3, 5, 0);
        info.setListener(new IHjRequestNoResultItemListListener<HjInfoListItem>() {
            public void onEmpty() {
                empty.set(true);
            }

            public void onResultEmpty(long totalCount, List<String> tags, List<HjInfoListItem> items) {
                empty.set(false);
            }

            public void onSuccess(long totalCount, boolean hasMore, List<String> tags, HjAlbumInfo info, List<HjInfoListItem> items) {
                empty.set(false);
            }

            public void onFailed(int http, int code, String msg) {
                empty.set(false);
            }
        });
        info.start2();
        waitFor(() -> empty.get() != null);
        assertTrue(empty.get());
    }

    @Test
    public void theSdCardCacheKeepsEntriesAppsAndOpenCountsAndDropsEntriesTakenOffline() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppListStore store = AppListStore.getInstance(app);
        store.saveCacheEntries(new ArrayList<>(Arrays.asList(entry("c1", "com.standin.game.chess", "1"), entry("c2", "com.standin.game.go", "1"))));
        store.incrementUserCnt("c1", 0, 1);
        assertEquals(1, store.getCacheEntry("com.standin.game.chess").userCloseCnt);
        store.saveCacheEntries(new ArrayList<>(Arrays.asList(entry("c2", "com.standin.game.go", "0"))));
        assertNull(store.getCacheEntry("com.standin.game.go").id);

        store.insertAppList(new HashSet<>(Arrays.asList("com.standin.game.chess", "com.standin.game.cards")));
        assertEquals(2, store.getAppList().size());
        store.incrementOpenCnt("com.standin.game.cards");
        store.incrementOpenCnt("com.standin.game.cards");
        assertEquals("2", store.getOpenAppJson().getJSONArray("update_list").getJSONObject(0).getString("open_cnt"));
    }

    private static HjAdItem entry(String id, String pkg, String online) {
        HjAdItem item = new HjAdItem();
        item.id = id;
        item.packageName = pkg;
        item.online = online;
        item.dataAscb = "ascb-" + id;
        item.signInfo = "sign-" + id;
        return item;
    }

    /** The count as written, read on a connection of its own while the click's thread may still write. */
    private int storedCount(String id) {
        File file = app.getDatabasePath("hj_approval.db");
        if (!file.exists()) {
            return 0;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                Cursor c = db.rawQuery("select approvalcnt from approvalcnt where approvalid = ?", new String[] {id})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static final class Galleries implements IHjRequestGalleryListListener {
        private final AtomicReference<List<HjInfoListItem>> page;

        Galleries(AtomicReference<List<HjInfoListItem>> page) {
            this.page = page;
        }

        public void onEmpty() {
        }

        public void onSuccess(boolean hasMore, List<HjInfoListItem> list) {
            page.set(list);
        }

        public void onFailed(int http, int code, String msg) {
        }
    }

    private static final class Infos implements IHjRequestNoResultItemListListener<HjInfoListItem> {
        private final AtomicReference<Long> total;

        Infos(AtomicReference<Long> total) {
            this.total = total;
        }

        public void onEmpty() {
        }

        public void onResultEmpty(long totalCount, List<String> tags, List<HjInfoListItem> items) {
        }

        public void onSuccess(long totalCount, boolean hasMore, List<String> tags, HjAlbumInfo info, List<HjInfoListItem> items) {
            total.set(totalCount);
        }

        public void onFailed(int http, int code, String msg) {
        }
    }

    private static final class Details implements IHjRequestItemDetailListener<HjInfoDetail> {
        private final AtomicReference<HjInfoDetail> detail;
        private final AtomicReference<String> failure;

        Details(AtomicReference<HjInfoDetail> detail, AtomicReference<String> failure) {
            this.detail = detail;
            this.failure = failure;
        }

        public void onSuccess(HjInfoDetail d) {
            detail.set(d);
        }

        public void onFailed(int http, int code, String msg) {
            if (failure != null) {
                failure.set(http + " " + code + " " + msg);
            }
        }
    }

    private static final class Replies implements INetTaskListener {
        private final AtomicReference<Boolean> ok;
        private final AtomicReference<String> refused;

        Replies(AtomicReference<Boolean> ok, AtomicReference<String> refused) {
            this.ok = ok;
            this.refused = refused;
        }

        public void onDataReceived(HttpResponse response) {
            ok.set(new SuccessResponseParser().parseSuccess(response));
        }

        public void onErrorReceived(HttpResponse response) {
            refused.set(new ErrorCodeParser().parseErrorCode(response).errorCode);
        }

        public void onNetworkError() {
        }
    }
}
