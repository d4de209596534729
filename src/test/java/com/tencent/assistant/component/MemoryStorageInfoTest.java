package com.tencent.assistant.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** The legacy storage bar: used and free phone storage, coloured as a warning past 80% used. */
@RunWith(RobolectricTestRunner.class)
public class MemoryStorageInfoTest {

    @Test
    public void aNearlyFullPhoneShowsItsSpaceInTheWarningColour() {
        // 4 KiB blocks: 2 GiB in all, 200 MiB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 524288, 51200, 51200);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MemoryStorageInfo info = new MemoryStorageInfo(activity, null);
        TextView used = info.findViewById(R.id.mobile_memory_used_txt);
        TextView available = info.findViewById(R.id.mobile_memory_available_txt);
        assertEquals(String.format(activity.getString(R.string.already_used_storage), "1.80G"), used.getText().toString());
        assertEquals(String.format(activity.getString(R.string.available_storage), "200M"), available.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.appadmin_storage_text_level3), used.getCurrentTextColor());
        ProgressBar bar = info.findViewById(R.id.mobile_memory_info_bar);
        assertEquals(2048, bar.getMax());
        assertEquals(1848, bar.getProgress());
    }
}
