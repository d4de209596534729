package com.tencent.assistant.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.assistant.model.SimpleAppModel;
import com.zenlalio.android.coolmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The start popup's app grid: all apps start checked; unchecking one takes it off the count and size. */
@RunWith(RobolectricTestRunner.class)
public class StartPopWindowGridViewAdapterTest {

    @Test
    public void uncheckingAnAppTakesItOffTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleAppModel notes = new SimpleAppModel();
        notes.appName = "随手便签";
        notes.fileSize = 43352;
        SimpleAppModel music = new SimpleAppModel();
        music.appName = "悦听音乐";
        music.fileSize = 35028;
        StartPopWindowGridViewAdapter adapter = new StartPopWindowGridViewAdapter(activity);
        adapter.setItems(Arrays.asList(notes, music), 2, 43352 + 35028);

        adapter.toggleItem(1);
        assertEquals(1, adapter.getSelectedCount());
        assertEquals(43352, adapter.getSelectedSize());
        assertFalse(adapter.getView(1, null, new FrameLayout(activity)).findViewById(R.id.check_box).isSelected());
    }
}
