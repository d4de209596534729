package com.tencent.assistant.component;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.CompetitiveDataEngine;
import com.tencent.assistant.protocol.jce.CardItem;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import stubs.server.StubServerRule;

/** A legacy download's state label: it follows the task and names the APK file once it is downloaded. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStateTextTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void theLabelNamesTheApkOnceDownloaded() throws Exception {
        final List[] cards = new List[1];
        CompetitiveDataEngine.getInstance().register((seq, error, hasNext, context, refresh, subjects, list, colorCards) -> cards[0] = list);
        CompetitiveDataEngine.getInstance().refresh();
        waitFor(() -> cards[0] != null);
        SimpleAppModel model = new SimpleAppModel(((CardItem) cards[0].get(1)).appInfo);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadTask2 task = DownloadTask2.create(model, new StatInfo(model.apkId, 2001, 0L, "03_002", 0L));
        AppStateText text = new AppStateText(activity, null);
        text.setDownloadInfo(task);
        TextView label = text.findViewById(R.id.text);
        DownloadActionHelper.startDownload(task);
        waitFor(() -> label.getText().toString().endsWith(".apk"));
        DownloadTask2 done = DownloadManager2.getInstance().getDownloadTask(model);
        assertTrue(done.getFilePath().endsWith(label.getText().toString()));
    }
}
