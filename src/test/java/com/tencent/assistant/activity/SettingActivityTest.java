package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.zenlalio.android.coolmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.assistant.adapter.SettingItem;

/** The settings list its rows; the Wi-Fi update switch stores the setting and arms the automatic update; About opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static int position(ListView list, int id) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((SettingItem) list.getItemAtPosition(i)).id == id) {
                return i;
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void aSwitchStoresItsSettingAndAboutOpens() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        ListView list = activity.findViewById(R.id.list_view);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList(
                activity.getString(R.string.setting_wifi_update_item_title), activity.getString(R.string.setting_about_item_title))));

        assertFalse(ChannelUtil.isWifiUpdateEnabled());
        View wifiRow = list.getChildAt(position(list, 4) - list.getFirstVisiblePosition());
        wifiRow.findViewById(R.id.item_switch).performClick();
        assertTrue(ChannelUtil.isWifiUpdateEnabled());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        int about = position(list, 5);
        list.performItemClick(list.getChildAt(about - list.getFirstVisiblePosition()), about, about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
