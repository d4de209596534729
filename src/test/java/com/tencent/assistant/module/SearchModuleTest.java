package com.tencent.assistant.module;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppSearchCallback;
import com.tencent.assistant.protocol.jce.AppDetail;
import com.tencent.assistant.protocol.jce.AppHotWord;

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

/** The legacy search's engines on the JCE stand-in: hot words (then from memory), a keyword's apps, no match, an error. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchModuleTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final List<String> events = new ArrayList<>();
    private final AppSearchCallback callback = new AppSearchCallback() {
        @Override
        public String getSearchKeyword() {
            return "";
        }

        @Override
        public void onHotWordsLoaded(ArrayList data, int type, boolean isFromMem) {
            events.add("hot " + type + " " + (data == null ? null : ((AppHotWord) data.get(0)).word + "/" + data.size()) + (isFromMem ? " mem" : ""));
        }

        @Override
        public void onMatchLoaded(ArrayList appMache, ArrayList wordMache, int type) {
        }

        @Override
        public void onSearchFinished(int searchId, int statusCode, boolean isEmpty, int word_correct_type,
                ArrayList hotWords, boolean hasNext, List data, AppDetail appDetail, ArrayList content) {
            StringBuilder apps = new StringBuilder();
            if (data != null) {
                for (Object app : data) {
                    apps.append(((SimpleAppModel) app).appName);
                }
            }
            events.add("search " + statusCode + " " + isEmpty + " " + apps + (hotWords == null ? "" : " hot " + hotWords.size()));
        }
    };

    @After
    public void tearDown() {
        LegacyStoreApi.fail("SearchRequest", 0);
    }

    @Test
    public void hotWordsThenAKeywordsAppsThenNoMatch() {
        SearchDataManager words = SearchDataManager.getInstance();
        words.register(callback);
        words.loadHotWords();
        waitFor(() -> events.size() >= 1);
        words.loadHotWords();
        waitFor(() -> events.size() >= 2);
        assertEquals("[hot 0 象棋/5, hot 0 象棋/5 mem]", events.toString());

        SearchModule search = new SearchModule();
        search.register(callback);
        search.search("象棋", 2007);
        waitFor(() -> events.size() >= 3);
        assertEquals("search 0 true 中国象棋", events.get(2));
        assertEquals("com.standin.game.chess", ((SimpleAppModel) search.getAppListParams().getAppList().get(0)).packageName);

        search.search("no-such-app", 2007);
        waitFor(() -> events.size() >= 4);
        assertEquals("search 0 true  hot 5", events.get(3));
        assertTrue(search.getAppListParams().getAppList().isEmpty());

        LegacyStoreApi.fail("SearchRequest", -1);
        search.search("天气", 2007);
        waitFor(() -> events.size() >= 5);
        assertEquals("search -1 true ", events.get(4));
    }
}
