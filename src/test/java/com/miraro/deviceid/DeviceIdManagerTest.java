package com.miraro.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Without the device-id app the ids stay empty and nothing waits on them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void idsFallBackToEmptyWhenTheIdAppIsAbsent() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(
                new ComponentName("com.miraro.deviceidsupport", "com.miraro.deviceidsupport.DeviceIdService"));
        final List<String> got = new ArrayList<>();
        DeviceIdManager.init(app, got::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, got.size());
        assertEquals("", DeviceIdManager.getOAID());
        assertEquals("", DeviceIdManager.getUDID());
        assertEquals("", DeviceIdManager.getVAID());
        assertEquals("", DeviceIdManager.getAAID());
        assertEquals("", DeviceIdManager.getIMEI());
        assertEquals("", DeviceIdManager.getCoolOsVersion());
        assertFalse(DeviceIdManager.isCoolOs());
        DeviceIdManager.unbind();
    }
}
