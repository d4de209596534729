package qd.tencent.assistant.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.os.Looper;

import com.tencent.assistant.protocol.jce.SearchRecommendWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** The search bar's recommended words: the default word with none, then each given word in turn every 4 s. */
@RunWith(RobolectricTestRunner.class)
public class SearchTxtCycleShowViewTest {

    private static SearchRecommendWord word(String shown) {
        SearchRecommendWord w = new SearchRecommendWord();
        w.recommendWord = shown;
        w.keyWord = shown;
        return w;
    }

    @Test
    public void showsDefaultWordThenCyclesGivenWords() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchTxtCycleShowView view = new SearchTxtCycleShowView(activity, null);
        activity.setContentView(view);
        view.startCycle(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("搜索应用和游戏", view.getText().toString());

        view.pauseCycle();
        view.setContent(Arrays.asList(word("象棋"), word("围棋")));
        view.startCycle(0);
        shadowOf(Looper.getMainLooper()).idle();
        String first = view.getText().toString();
        assertEquals(first, ((SearchRecommendWord) view.getCurrentWord()).recommendWord);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNotEquals(first, view.getText().toString());

        view.pauseCycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        String paused = view.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(paused, view.getText().toString());
    }

    @Test
    public void startingAgainKeepsOneCycleAndNoWordsShowTheDefault() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchTxtCycleShowView view = new SearchTxtCycleShowView(activity, null);
        activity.setContentView(view);
        view.setContent(Arrays.asList(word("象棋"), word("围棋")));
        view.startCycle(0);
        view.startCycle(0);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = view.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNotEquals(shown, view.getText().toString());

        view.pauseCycle();
        view.setContent(Arrays.asList());
        view.startCycle(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("搜索应用和游戏", view.getText().toString());
    }
}
