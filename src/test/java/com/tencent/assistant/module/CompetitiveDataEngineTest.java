package com.tencent.assistant.module;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.assistant.module.callback.CompetitiveDataCallback;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.SubjectCard;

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

/** The legacy home feed asked of the JCE stand-in: paging, and a failed request with and without cached pages. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CompetitiveDataEngineTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    static final class Result {
        int seq;
        int error;
        boolean hasNext;
        boolean refresh;
        ArrayList subjects;
        List cards;
        List colorCards;
    }

    private final List<Result> results = new ArrayList<>();
    private final CompetitiveDataCallback callback = (seq, error, hasNext, context, refresh, subjects, cards, colorCards) -> {
        Result r = new Result();
        r.seq = seq;
        r.error = error;
        r.hasNext = hasNext;
        r.refresh = refresh;
        r.subjects = subjects;
        r.cards = cards;
        r.colorCards = colorCards;
        results.add(r);
    };

    @After
    public void tearDown() {
        LegacyStoreApi.fail("GetHomepageRequest", 0);
        CompetitiveDataEngine.getInstance().unregister(callback);
    }

    private Result next(int count) throws Exception {
        waitFor(() -> results.size() >= count);
        return results.get(count - 1);
    }

    @Test
    public void pagesOfTheFeedComeFromTheBackend() throws Exception {
        CompetitiveDataEngine engine = CompetitiveDataEngine.getInstance();
        engine.register(callback);
        int seq = engine.refresh();
        Result first = next(1);
        assertEquals(seq, first.seq);
        assertEquals(0, first.error);
        assertTrue(first.refresh && first.hasNext);
        assertEquals(6, first.cards.size());
        assertEquals("com.standin.game.linkup", ((CardItem) first.cards.get(0)).appInfo.packageName);
        assertEquals(2, first.colorCards.size());
        assertEquals("休闲时光", ((SubjectCard) first.subjects.get(0)).name);
        assertEquals(3, ((SubjectCard) first.subjects.get(0)).cards.size());

        engine.loadMore(engine.getPageContext());
        Result second = next(2);
        assertFalse(second.refresh || second.hasNext);
        assertEquals(2, second.cards.size());
        assertEquals("com.standin.life.map", ((CardItem) second.cards.get(1)).appInfo.packageName);
        assertEquals(8, engine.getCachedList().size());
    }

    @Test
    public void aFailedRequestAnswersItsErrorAndKeepsTheCachedPage() throws Exception {
        CompetitiveDataEngine engine = CompetitiveDataEngine.getInstance();
        engine.register(callback);
        LegacyStoreApi.fail("GetHomepageRequest", -7);
        int seq = engine.refresh();
        Result failed = next(1);
        assertEquals(seq, failed.seq);
        assertEquals(-7, failed.error);
        assertNull(failed.cards);
        assertEquals(-7, engine.getErrorCode());

        LegacyStoreApi.fail("GetHomepageRequest", 0);
        engine.refresh();
        assertEquals(0, next(2).error);
        LegacyStoreApi.fail("GetHomepageRequest", -7);
        engine.refresh();
        Result cached = next(3);
        assertEquals(-1, cached.seq);
        assertEquals(-7, cached.error);
        assertEquals(6, cached.cards.size());
    }
}
