package com.zenlalio.appdata;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.zenlalio.appdata.object.CrashEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;


import stubs.server.AppDataApi;
import stubs.server.StubServer;
import stubs.server.StubServerRule;

/** Crash events of the app go through the AppData agent: cached in its database, then uploaded. */
@RunWith(RobolectricTestRunner.class)
// the JDK's TLS (the stand-in's server side) fails to initialise with Conscrypt as first provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppDataAgentTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void crashEventIsStoredThenUploaded() throws Exception {
        // the device is on Wi-Fi and the app may read the network state
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET};
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // and has free internal storage
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        // as MainApplication.uncaughtException does
        CrashEvent crash = new CrashEvent(app, new Exception(new IllegalStateException("boom in test")));
        crash.setCrashTime(System.currentTimeMillis());
        // the agent caches the event in its database on its worker; a flush writes the cache out and sends it.
        // Other events of the app may come too, so the crash is looked up by its text
        int before = AppDataApi.UPLOADS.size();
        AppDataAgent.onEvent(app, crash);
        waitFor(() -> {
            AppDataAgent.flushImmediately(app);
            return uploaded(before, "boom in test") != null;
        });

        JSONObject upload = uploaded(before, "boom in test");
        JSONArray events = upload.getJSONArray("app");
        JSONObject event = null;
        for (int i = 0; i < events.length(); i++) {
            if (events.getJSONObject(i).optString("desc").contains("boom in test")) {
                event = events.getJSONObject(i);
            }
        }
        assertNotNull(event);
        assertEquals("04", event.getString("type"));
        assertEquals(AppDataAgent.getClientId(app), upload.getString("cuid"));
        // the upload names the app by the manifest's APPDATA_APPKEY
        assertEquals("coolmartappdatakeystandin0000001",
                StubServer.requests("analytics.example", "/appdata/upload").get(0).param("p", ""));
    }

    private static JSONObject uploaded(int from, String text) throws Exception {
        for (int i = from; i < AppDataApi.UPLOADS.size(); i++) {
            if (AppDataApi.UPLOADS.get(i).contains(text)) {
                return new JSONObject(AppDataApi.UPLOADS.get(i));
            }
        }
        return null;
    }

    @Test
    public void clientIdIsMadeWhenThePlatformRefusesTheDeviceId() {
        // READ_PHONE_STATE asked for in the manifest, but getDeviceId() refused (API 29+)
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        // AppDataAgent.getClientId's work, without starting the agent's worker thread in this test
        String id = EventHandler.getDeviceId2(app);
        assertNotNull(id);
        assertEquals(32, id.length());
        assertEquals(id, EventHandler.getDeviceId2(app));
        assertFalse(id.isEmpty());
    }
}
