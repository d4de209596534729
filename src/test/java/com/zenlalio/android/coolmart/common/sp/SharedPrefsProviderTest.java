package com.zenlalio.android.coolmart.common.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.zenlalio.android.coolmart.manage.UpdateSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A value put through content://com.zenlalio.android.coolmart.sp is what another process's provider reads back. */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefsProviderTest {
    private static final String AUTHORITY = "com.zenlalio.android.coolmart.sp";

    @Test
    public void anotherProcessReadsWhatWasPut() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SharedPrefsProvider.class, AUTHORITY);

        SharedPrefsClient.putBoolean(app, "settings_auto_update_wifi", false);
        SharedPrefsClient.putInt(app, "coolmart_versioncode", 7);
        SharedPrefsClient.putLong(app, "last_check", 1234L);
        assertFalse(UpdateSettings.isAutoUpdateWifi(app));

        // The other process holds its own provider instance over the same preferences file.
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        SharedPrefsProvider other = Robolectric.buildContentProvider(SharedPrefsProvider.class).create(info).get();
        Bundle arg = new Bundle();
        arg.putString("key", "settings_auto_update_wifi");
        arg.putBoolean("default_value", true);
        assertFalse(other.call("get_boolean", null, arg).getBoolean("value"));

        Bundle str = new Bundle();
        str.putString("key", "never_set");
        str.putString("default_value", "d");
        assertEquals("d", other.call("get_string", null, str).getString("value"));

        // The same file PrefUtils reads.
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(app).getInt("coolmart_versioncode", 0));
        assertEquals(1234L, PreferenceManager.getDefaultSharedPreferences(app).getLong("last_check", 0));
        assertEquals("d", SharedPrefsClient.getString(app, "never_set", "d"));
    }
}
