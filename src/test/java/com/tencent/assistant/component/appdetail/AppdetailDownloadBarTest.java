package com.tencent.assistant.component.appdetail;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.Button;

import com.tencent.assistant.component.appdetail.controller.DownloadBarController;
import com.tencent.assistant.component.appdetail.controller.DownloadBarListener;
import com.tencent.assistant.model.AppInfoHolder;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDetailEngine;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServerRule;

/**
 * The detail screen's bar on a stand-in app: "download" with the size, a press downloads through the controller until
 * the bar offers to install; on the comment tab its comment button shows the comment dialog.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppdetailDownloadBarTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void aPressDownloadsUntilInstallAndCommentShowsTheDialog() {
        AppInfoHolder[] detail = new AppInfoHolder[1];
        AppDetailEngine engine = new AppDetailEngine();
        engine.register((seq, errorCode, holder) -> detail[0] = holder);
        SimpleAppModel query = new SimpleAppModel();
        query.appId = 1008;
        engine.requestDetail(query, (byte) 0);
        waitFor(() -> detail[0] != null);
        SimpleAppModel app = new SimpleAppModel(detail[0].detail.appDetail.appInfo);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> told = new ArrayList<>();
        DownloadBarController controller = new DownloadBarController();
        controller.setListener(new DownloadBarListener() {
            public void onDownload() { told.add("download"); }
            public void onComment() { told.add("comment"); }
            public void onShare() { told.add("share"); }
        });
        Dialog commentDialog = new Dialog(activity);
        controller.setData(app, app.apkId, false, commentDialog, new StatInfo(app.apkId, 2008, 0L, "03_001", 0L),
                new Bundle(), false, (byte) 0, activity, false);
        AppdetailDownloadBar bar = new AppdetailDownloadBar(activity, null);
        bar.setController(controller);
        Button download = bar.findViewById(R.id.appdetail_download_button);
        assertEquals("下载 (" + Formatter.formatFileSize(activity, app.fileSize) + ")", download.getText().toString());
        download.performClick();
        waitFor(() -> activity.getString(R.string.appbutton_install).equals(download.getText().toString()));

        bar.setBarState(2);
        Button comment = bar.findViewById(R.id.appdetail_comment_button);
        assertEquals("写评论", comment.getText().toString());
        comment.performClick();
        assertTrue(commentDialog.isShowing());
        assertEquals(List.of("download", "comment"), told);
    }
}
