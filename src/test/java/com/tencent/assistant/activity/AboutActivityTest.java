package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** About shows the build's channel; the logo's long press names the channel version the package maps to. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheChannel() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("channel_settings", Context.MODE_PRIVATE).edit().putString("channel_id", "8001").commit();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("渠道：8001", ((TextView) activity.findViewById(R.id.channel_about_channel)).getText().toString());
        activity.findViewById(R.id.about_logo).performLongClick();
        assertEquals("COOLMART 9007 QDNZ_COOLMART40A", ShadowToast.getTextOfLatestToast());
    }
}
