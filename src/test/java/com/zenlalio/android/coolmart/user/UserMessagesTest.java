package com.zenlalio.android.coolmart.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.ListView;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;
import com.zenlalio.android.coolmart.ui.ImageViewCheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The user messages: kept by the provider, listed newest first; checked ones are deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class UserMessagesTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(UserMsgProvider.class, "com.zenlalio.android.coolmart");
    }

    private static void message(String text, long time) {
        ContentValues values = new ContentValues();
        values.put("message", text);
        values.put("userID", "42");
        values.put("time", time);
        RuntimeEnvironment.getApplication().getContentResolver().insert(UserMsgContract.CONTENT_URI, values);
    }

    @Test
    public void listsNewestFirstAndDeletesTheChecked() {
        long now = System.currentTimeMillis();
        message("礼包已到账", now - 3 * 60 * 1000);
        message("预约的游戏上线了", now - 5 * 1000);
        InformActivity activity = Robolectric.buildActivity(InformActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.inform_list);
        ScreenTests.waitFor(() -> list.getChildCount() == 2);
        assertTrue(ScreenTests.texts(list.getChildAt(0)).contains("预约的游戏上线了"));
        assertTrue(ScreenTests.texts(list.getChildAt(1)).contains("3分钟前"));

        ((ImageViewCheckBox) list.getChildAt(1).findViewById(R.id.check_box)).performClick();
        assertTrue(activity.findViewById(R.id.inform_delete).isEnabled());
        activity.findViewById(R.id.inform_delete).performClick();
        Cursor left = activity.getContentResolver().query(UserMsgContract.CONTENT_URI, null, null, null, null);
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals("预约的游戏上线了", left.getString(left.getColumnIndexOrThrow("message")));
        left.close();
    }
}
