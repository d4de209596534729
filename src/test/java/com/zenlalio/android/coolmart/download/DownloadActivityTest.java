package com.zenlalio.android.coolmart.download;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miraro.appdata.DownloadController;
import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.download.activity.DownloadActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import stubs.server.Reply;
import stubs.server.StubServer;
import stubs.server.StubServerRule;

/**
 * The download screen as the program opens it: three finished and an unfinished download are listed,
 * three at first and all on a tap; "全部暂停" pauses the running one, "全部开始" starts it again, and on
 * mobile data the dialog's "清除" drops the unfinished task (from the full list too) while the finished ones stay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class DownloadActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DownloadProvider.class, DownloadContract.AUTHORITY);
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        network(ConnectivityManager.TYPE_WIFI);
    }

    private void network(int type) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static int status(String pid) {
        DownloadInfo info = DownloadDbManager.getInstance().getTask(pid);
        return info == null ? -1 : info.getStatus();
    }

    @Test
    public void listsTasksAndPausesStartsAndClears() throws Exception {
        // A slow file host keeps the second download running while the screen is open: 1 KiB a second.
        StubServer.route("static.appmarket.example", "/slow/", request ->
                new Reply(200, "application/vnd.android.package-archive", new byte[64 * 1024]).paced(1000));
        APKBean linkup = new APKBean("com.standin.game.linkup", "连连看大师", "https://static.appmarket.example/apk/1001.apk",
                null, 20000, 10, "1001", 0);
        APKBean slow = new APKBean("com.standin.slow", "慢速下载", "https://static.appmarket.example/slow/2001.apk", null, 64 * 1024, 1, "2001", 0);
        DownloadController.getInstance().startDownload(linkup);
        DownloadController.getInstance().startDownload(new APKBean("com.standin.game.racing", "极速赛车",
                "https://static.appmarket.example/apk/1002.apk", null, 27919, 23, "1002", 0));
        DownloadController.getInstance().startDownload(new APKBean("com.standin.game.chess", "中国象棋",
                "https://static.appmarket.example/apk/1003.apk", null, 35838, 36, "1003", 0));
        waitFor(() -> status("1001") == DownloadContract.STATUS_SUCCESS && status("1002") == DownloadContract.STATUS_SUCCESS
                && status("1003") == DownloadContract.STATUS_SUCCESS);
        DownloadController.getInstance().startDownload(slow);
        waitFor(() -> status("2001") == DownloadContract.STATUS_RUNNING);

        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class,
                DownloadActivity.newIntent(app, "test")).setup().get();
        RecyclerView list = activity.findViewById(R.id.download_list);
        TextView action = activity.findViewById(R.id.action_button);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer).getVisibility());
        // The full list.
        activity.findViewById(R.id.download_recommend_show_more).performClick();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("全部暂停", action.getText().toString());

        // Pause all (on Wi-Fi): the running task is paused and the button offers to start all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        action.performClick();
        assertEquals(DownloadContract.STATUS_PAUSED, status("2001"));
        waitFor(() -> "全部开始".equals(action.getText().toString()));

        // Start all on mobile data: the task runs again and the dialog offers to clear unfinished ones.
        network(ConnectivityManager.TYPE_MOBILE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        action.performClick();
        waitFor(() -> status("2001") == DownloadContract.STATUS_RUNNING
                || status("2001") == DownloadContract.STATUS_SUCCESS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> DownloadDbManager.getInstance().getTask("2001") == null);
        assertEquals(DownloadContract.STATUS_SUCCESS, status("1001"));
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }
}
