package com.zenlalio.android.app.update.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.zenlalio.android.app.update.jsonbean.ConfigSettingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The update SDK's local stores, each in its own database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateStoresTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void strategyIsKeptAndReplaced() {
        StrategyDatabase db = new StrategyDatabase(app);
        ConfigSettingBean strategy = new ConfigSettingBean();
        strategy.setUpdateInterval(3600);
        PushStrategyStore.savePushStrategy(db, strategy);
        strategy.setUpdateInterval(7200);
        PushStrategyStore.savePushStrategy(db, strategy);

        assertEquals(7200, PushStrategyStore.loadPushStrategy(db).getUpdateInterval());
    }

    @Test
    public void storesOpenedTogetherEachKeepTheirRows() {
        ReportMessageDatabase reports = new ReportMessageDatabase(app);
        PushMessageDatabase messages = new PushMessageDatabase(app);
        UnclickedPushDatabase unclicked = new UnclickedPushDatabase(app);
        reports.insertReport("7", "{\"r1\":7}");
        assertTrue(messages.insertMessage(8L, "{\"p3\":8}") > 0);
        assertTrue(unclicked.insertMessage(9L, "{\"p3\":9}") > 0);

        try (Cursor c = reports.queryAll()) {
            assertTrue(c.moveToFirst());
            assertEquals("{\"r1\":7}", c.getString(c.getColumnIndex("rptmsg")));
        }
        reports.deleteReport("7");
        try (Cursor c = reports.queryAll()) {
            assertFalse(c.moveToFirst());
        }
    }
}
