package zte.com.market.service;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.MarketApi;
import stubs.server.Reply;
import stubs.server.StubServer;
import stubs.server.StubServerRule;
import zte.com.market.aidl.DownloadCallback;
import zte.com.market.aidl.DownloadServiceBinder;

/**
 * The ZTE market client binds the download service and asks for apps by package name: a store app is
 * downloaded through the legacy download queue and its progress (201) and end (203) are told, a download that
 * fails is told with 205, an unknown package is answered with -404.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DownLoadIntentServiceTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void downloadsAnAppAskedForByPackageName() throws Exception {
        DownLoadIntentService service = Robolectric.buildService(DownLoadIntentService.class).create().get();
        DownloadServiceBinder binder = (DownloadServiceBinder) service.onBind(null);
        final List<String> calls = new CopyOnWriteArrayList<>();
        binder.registerCallback(new DownloadCallback.Stub() {
            @Override
            public void onStateChanged(String packageName, int state) {
                calls.add(packageName + ":" + state);
            }

            @Override
            public void onError(String packageName, int errorCode) {
                calls.add(packageName + ":" + errorCode);
            }
        });

        // the file host sends the packages slowly and has lost the tower's
        StubServer.route("static.appmarket.example", "/apk/", request -> MarketApi.apk(request).paced(10));
        StubServer.route("static.appmarket.example", "/apk/1004.apk", request -> Reply.notFound());
        binder.download("com.standin.game.chess");
        binder.download("com.standin.unknown");
        binder.download("com.standin.game.tower");
        waitFor(() -> calls.contains("com.standin.game.chess:203") && calls.contains("com.standin.game.tower:205")
                && calls.contains("com.standin.unknown:-404"));
        assertTrue(calls.contains("com.standin.game.chess:200"));
        assertTrue(calls.contains("com.standin.game.chess:201"));

        SimpleAppModel model = new SimpleAppModel();
        model.packageName = "com.standin.game.chess";
        model.versionCode = 36;
        waitFor(() -> {
            DownloadTask2 task = DownloadManager2.getInstance().findDownloadTask(model);
            return task != null && task.getFilePath() != null && new java.io.File(task.getFilePath()).length() == 35838;
        });
        DownloadTask2 task = DownloadManager2.getInstance().findDownloadTask(model);
        assertEquals("中国象棋", task.appName);
        assertTrue(task.autoInstall);
    }
}
