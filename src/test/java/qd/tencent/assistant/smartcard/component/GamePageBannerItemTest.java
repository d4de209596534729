package qd.tencent.assistant.smartcard.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;
import com.zenlalio.android.coolmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The game banner: ads not in force (status other than 1) are left out; the pictures turn by themselves, round. */
@RunWith(RobolectricTestRunner.class)
public class GamePageBannerItemTest {
    private static GameAdInfo ad(int status) {
        GameAdInfo ad = new GameAdInfo();
        ad.status = status;
        ad.url = "tmast://gametab";
        return ad;
    }

    private static int highlighted(LinearLayout points) {
        for (int i = 0; i < points.getChildCount(); i++) {
            if (shadowOf(((ImageView) points.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.dot_highlight) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void onlyAdsInForceShowAndThePicturesTurnRound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GamePageBannerItem banner = new GamePageBannerItem(activity, null);
        banner.setItems(Arrays.asList(ad(1), ad(0), ad(1)));
        HorizonScrollLayout pages = banner.findViewById(R.id.images);
        LinearLayout points = banner.findViewById(R.id.points);
        assertEquals(2, pages.getChildCount());
        assertEquals(2, points.getChildCount());
        assertEquals(0, highlighted(points));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, pages.getCurrentScreen());
        assertEquals(1, highlighted(points));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, pages.getCurrentScreen());
        assertEquals(0, highlighted(points));
    }
}
