package com.zenlalio.android.coolmart.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miraro.appdata.VideoInfo;
import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The inline player: play asks first over mobile data (the code's "流量提醒" dialog), then plays the video with
 * Android's MediaPlayer; a tap on the playing video shows the play button, through which it pauses and plays on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class DdVideoPlayerTest {
    private static final String URL = "https://static.appmarket.example/video/502.mp4";
    private Activity activity;
    private DdVideoPlayer player;

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(8000, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        player = new DdVideoPlayer(activity, null);
        FrameLayout root = new FrameLayout(activity);
        root.addView(player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 192));
        activity.setContentView(root);
        VideoInfo info = new VideoInfo();
        info.setVideoUrl(URL);
        info.setTitle("幻境之旅");
        info.setMute(true);
        player.setDataResource(info);
    }

    @Test
    public void playAsksOverMobileDataThenPlaysAndPauses() {
        View play = player.findViewById(R.id.video_play_button);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("mobile-data confirmation", dialog);
        assertEquals(activity.getString(R.string.video_mobile_play_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.video_cover_image).getVisibility());
        assertTrue(((android.widget.TextView) player.findViewById(R.id.video_title_text)).getText().toString().contains("幻境之旅"));

        // A tap on the playing video shows its controls with the play button, which pauses it; a tap more plays on.
        ((View) play.getParent()).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_controls_layout).getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("paused shows the play button", View.VISIBLE, play.getVisibility());
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("playing again hides it", View.GONE, play.getVisibility());
    }
}
