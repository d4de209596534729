package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.MarketApi;
import stubs.server.StubServer;
import stubs.server.StubServerRule;

/**
 * The legacy app detail screen opened by package name shows the stand-in's app; its download button downloads it
 * through the store's download queue, pauses it, goes on with it and then hands the APK to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppDetailDownloadTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void theAppShowsAndItsDownloadButtonDownloadsIt() {
        AppDetailActivity activity = AppDetailActivityTest.open("com.standin.game.chess");
        TextView name = activity.findViewById(R.id.appdetail_name);
        waitFor(() -> "中国象棋".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_view).getVisibility());
        SimpleAppModel app = activity.appModel;
        assertEquals(1003L, app.appId);

        // the file host sends the package slowly, so the download keeps running
        StubServer.route("static.appmarket.example", "/apk/", request -> MarketApi.apk(request).paced(50));
        View button = activity.findViewById(R.id.appdetail_download_button);
        button.performClick();
        waitFor(() -> AppStateHelper.getAppState(app) == AppConst.AppState.DOWNLOADING);
        button.performClick();
        assertEquals(AppConst.AppState.PAUSED, AppStateHelper.getAppState(app));
        button.performClick();
        waitFor(() -> AppStateHelper.getAppState(app) == AppConst.AppState.DOWNLOADED);
        String file = DownloadManager2.getInstance().getDownloadTask(app).getFilePath();

        activity.findViewById(R.id.appdetail_download_button).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file, install.getData().getPath());
    }
}
