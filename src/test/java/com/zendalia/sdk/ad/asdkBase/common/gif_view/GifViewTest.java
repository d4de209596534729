package com.zendalia.sdk.ad.asdkBase.common.gif_view;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The ad GIF view's decoding: a two-frame GIF (red, then blue, 50 ms each). */
@RunWith(RobolectricTestRunner.class)
public class GifViewTest {
    private static final byte[] GIF = Base64.decode(
            "R0lGODlhAgACAIEAAP8AAAAA/wD/AAAAACH5BAAFAAAALAAAAAACAAIAAAIEBEEQBQAh+QQABQAAACwAAAAAAgACAAACBAzDMAUAOw==",
            Base64.DEFAULT);

    @Test
    public void aGifDecodesFrameByFrameAndItsFramesCycle() {
        final List<Integer> told = new CopyOnWriteArrayList<>();
        GifDecoder decoder = new GifDecoder(GIF, (changed, state) -> told.add(changed ? state : -100));
        decoder.start();
        waitFor(() -> told.contains(-1));
        assertEquals("[1, 2, -1]", told.toString());
        assertEquals(2, decoder.width);
        GifFrame first = decoder.next();
        assertEquals(Color.RED, first.image.getPixel(1, 1));
        assertEquals(50, first.delay);
        assertEquals(Color.BLUE, decoder.next().image.getPixel(0, 0));
        assertEquals(Color.RED, decoder.next().image.getPixel(0, 0));

        GifView view = new GifView(RuntimeEnvironment.getApplication());
        view.setGifImage(GIF);
        // Robolectric's SystemClock.sleep does not wait: a playing animation would flood the main looper
        view.pauseAnimation();
        // the view takes the GIF's size once its decoder has read the header
        waitFor(() -> {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return view.getMeasuredWidth() == 2 && view.getMeasuredHeight() == 2;
        });
        view.release();
    }
}
