package com.zenlalio.android.coolmart.apprecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.apprecommend.parser.FirstEntryRecomConverter;
import com.zenlalio.android.coolmart.beans.AppRecommendBean;
import com.zenlalio.android.coolmart.beans.FirstEntryRecommendBean;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stubs.server.StubServerRule;

/** First-entry recommendations (at most 9, installed apps left out unless locked) and the server config sync. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class FirstEntryRecommendTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static List<String> parse(int count, String lockedPkg) throws Exception {
        StringBuilder apps = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            apps.append(i > 1 ? "," : "").append("{\"package\":\"p").append(i).append("\",\"appName\":\"a").append(i)
                    .append("\",\"locked\":\"").append(("p" + i).equals(lockedPkg) ? "1" : "0").append("\"}");
        }
        String json = "{\"result\":0,\"content\":{\"group\":\"g\",\"apps\":[" + apps + "]}}";
        Response response = new Response.Builder().request(new Request.Builder().url("https://api.market.example/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        FirstEntryRecommendBean bean = new FirstEntryRecomConverter() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
            }

            @Override
            public void onSuccess(Object response, int id) {
            }
        }.parseResponse(response, 0);
        List<String> pkgs = new ArrayList<>();
        for (AppRecommendBean app : bean.getApps()) {
            pkgs.add(app.getPackageX());
        }
        return pkgs;
    }

    @Test
    public void installedAppsAreLeftOutUnlessLockedAndTheListIsCutToNine() throws Exception {
        install("p1");
        install("p2");
        List<String> pkgs = parse(12, "p2");
        assertEquals(9, pkgs.size());
        assertFalse(pkgs.contains("p1"));
        assertTrue(pkgs.contains("p2"));
    }

    @Test
    public void aShortListIsRefilledWithTheLeftOutApps() throws Exception {
        install("p1");
        install("p2");
        // 4 apps, 2 installed: 2 kept, then the 2 left out fill it up again (from the end of the list first)
        assertEquals(java.util.Arrays.asList("p3", "p4", "p2", "p1"), parse(4, null));
    }

    @Test
    public void loadsFromTheStandInAndSyncsTheServerConfig() throws Exception {
        AtomicReference<FirstEntryRecommendBean> loaded = new AtomicReference<>();
        new FirstEntryRecommendPresenter().loadFirstEntryRecom(new RecommendCallbacks.LoadCallback() {
            @Override
            public void onSuccess(FirstEntryRecommendBean data) {
                loaded.set(data);
            }

            @Override
            public void onError(Exception error) {
                throw new AssertionError(error);
            }
        });
        long deadline = System.currentTimeMillis() + 60000;
        while ((loaded.get() == null || PrefUtils.getInt("data_version", 0) == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // the config sync runs on the start-up worker: wait until it has finished
        java.util.concurrent.CountDownLatch synced = new java.util.concurrent.CountDownLatch(1);
        com.zenlalio.android.coolmart.utils.MainThreadUtils.post(synced::countDown);
        assertTrue(synced.await(60, java.util.concurrent.TimeUnit.SECONDS));
        assertNotNull(loaded.get());
        assertEquals("装机必备", loaded.get().getGroup());
        assertEquals(9, loaded.get().getApps().size());
        // serverconfig: softTab and hotWord ads off, silent install off, the others on
        assertEquals(3, PrefUtils.getInt("data_version", 0));
        assertTrue(PrefUtils.getBoolean("home_tab_ad", false));
        assertFalse(PrefUtils.getBoolean("soft_tab_ad", true));
        assertFalse(PrefUtils.getBoolean("hot_word_ad", true));
        assertFalse(PrefUtils.getBoolean("settings_apk_silent_install", true));
        assertEquals(86400L, PrefUtils.getLong("updateInterval", 0));
    }
}
