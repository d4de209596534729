package com.tencent.assistant.component;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.CompetitiveDataEngine;
import com.tencent.assistant.protocol.jce.CardItem;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.util.List;

import stubs.server.MarketApi;
import stubs.server.StubServer;
import stubs.server.StubServerRule;

/**
 * An app of the legacy home feed on its app button: downloaded through the store's download queue,
 * the button shows the running download's percent and follows the task to "install", and install
 * hands the APK to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStateButtonDownloadTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void aFeedAppDownloadsToTheInstallHandOff() throws Exception {
        final List[] cards = new List[1];
        CompetitiveDataEngine.getInstance().register((seq, error, hasNext, context, refresh, subjects, list, colorCards) -> cards[0] = list);
        CompetitiveDataEngine.getInstance().refresh();
        waitFor(() -> cards[0] != null);
        SimpleAppModel model = new SimpleAppModel(((CardItem) cards[0].get(0)).appInfo);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppStateButton button = new AppStateButton(activity, null);
        button.setAppModel(model);
        TextView label = button.findViewById(R.id.app_floating_txt);
        assertEquals(activity.getString(R.string.appbutton_download), label.getText().toString());

        DownloadTask2 task = DownloadTask2.create(model, new StatInfo(model.apkId, 2001, 0L, "03_001", 0L));
        // the file host sends the package slowly, so the download keeps running
        StubServer.route("static.appmarket.example", "/apk/", request -> MarketApi.apk(request).paced(50));
        DownloadActionHelper.startDownload(task);
        waitFor(() -> label.getText().toString().matches("[1-9]\\d?%"));
        String percent = label.getText().toString();
        waitFor(() -> label.getText().toString().matches("[1-9]\\d?%") && !percent.equals(label.getText().toString()));
        waitFor(() -> activity.getString(R.string.appbutton_install).equals(label.getText().toString()));
        DownloadTask2 done = DownloadManager2.getInstance().getDownloadTask(model);
        assertEquals(AppConst.AppState.DOWNLOADED, AppStateHelper.getAppState(model));
        assertTrue(new File(done.getFilePath()).length() > 0);

        DownloadActionHelper.installApk(done);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(done.getFilePath(), install.getData().getPath());
    }
}
