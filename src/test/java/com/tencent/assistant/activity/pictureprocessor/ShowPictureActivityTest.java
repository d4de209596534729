package com.tencent.assistant.activity.pictureprocessor;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.component.MyViewPager;
import com.tencent.assistant.component.PicView;
import com.tencent.assistant.component.StrinptTipsView;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.StubServerRule;

/** The screenshot viewer: opens on the picture tapped, fetches it, and a tap on it closes the viewer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShowPictureActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void opensOnTheTappedPictureAndATapCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPictureActivity.class)
                .putStringArrayListExtra("picUrls", new ArrayList<>(Arrays.asList(
                        "https://static.appmarket.example/icons/1001.png", "https://static.appmarket.example/icons/1002.png")))
                .putExtra("startPos", 1);
        ShowPictureActivity activity = Robolectric.buildActivity(ShowPictureActivity.class, intent).setup().get();
        MyViewPager pager = activity.findViewById(R.id.myViewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ((StrinptTipsView) activity.findViewById(R.id.point)).getChildCount());
        PicView page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            PicView view = (PicView) pager.getChildAt(i);
            if ("https://static.appmarket.example/icons/1002.png".equals(view.getPicUrl())) {
                page = view;
            }
        }
        View progress = page.findViewById(R.id.img_progress);
        waitFor(() -> progress.getVisibility() == View.GONE);
        ImageView picture = page.findViewById(R.id.img);
        assertEquals(96, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        picture.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPicturesSaysSoAndCloses() {
        ShowPictureActivity activity = Robolectric.buildActivity(ShowPictureActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.no_picture_to_show), ShadowToast.getTextOfLatestToast());
    }
}
