package com.zenlalio.android.coolmart.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;
import com.zenlalio.android.coolmart.beans.PermissionCnBean;
import com.zenlalio.android.coolmart.detailpage.feedback.AppFeedbackActivity;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.download.DownloadContract;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;
import com.zenlalio.android.coolmart.ui.DownLoadButtonBig;
import com.zenlalio.android.coolmart.utils.Md5Util;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Reply;
import stubs.server.StubServer;
import stubs.server.StubServerRule;

/**
 * The app detail page: the stand-in's app, the way on to its permissions and to feedback; offline it says so. Its
 * download button on Wi-Fi follows the task to "安装"; a file whose MD5 differs from the app's is not offered for
 * install; a resume appends to the part on disk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class AppDetailActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static Intent detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("packageName", "");
        intent.putExtra("from", "home.game_rec.1");
        return intent;
    }

    @Test
    public void showsTheAppAndLeadsToPermissionsAndFeedback() {
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, detail("1001")).setup().get();
        View content = activity.findViewById(android.R.id.content);
        ScreenTests.waitFor(() -> ScreenTests.texts(content).contains("连连看大师"));
        List<String> texts = ScreenTests.texts(content);
        assertTrue(texts.toString(), texts.contains("经典连连看，上千关卡，离线也能玩。"));
        assertEquals(View.GONE, activity.findViewById(R.id.app_detail_loading).getVisibility());

        activity.findViewById(R.id.app_detail_permissions).performClick();
        Intent permissions = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionNewActivity.class.getName(), permissions.getComponent().getClassName());
        assertEquals("连连看大师", permissions.getStringExtra("appName"));
        ArrayList<PermissionCnBean> list = (ArrayList<PermissionCnBean>) permissions.getSerializableExtra("permissions");
        assertEquals(2, list.size());
        assertEquals("存储", list.get(0).getPermissionTitle());

        activity.findViewById(R.id.app_detail_feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("com.standin.game.linkup", feedback.getStringExtra("packageName"));
        assertEquals("10", feedback.getStringExtra("appVersion"));
    }

    /** The page of app id on Wi-Fi, once its download button shows the app. */
    private static DownLoadButtonBig downloadButton(String id) throws ReflectiveOperationException {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The button's fast-click guard keeps its last tap across tests.
        java.lang.reflect.Field last = com.miraro.appdata.ClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, detail(id)).setup().get();
        ScreenTests.waitFor(() -> activity.findViewById(R.id.app_detail_loading).getVisibility() == View.GONE);
        return activity.findViewById(R.id.app_detail_download);
    }

    /** Taps the button once the clock has passed its fast-click guard, and waits for the text (if one is given). */
    private static void tapUntil(DownLoadButtonBig button, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        ScreenTests.waitFor(() -> text == null || text.equals(ScreenTests.texts(button).get(0)));
    }

    @Test
    public void downloadShowsInstallAndAnAbsentDeveloperADash() throws Exception {
        DownLoadButtonBig button = downloadButton("1003");
        TextView developer = ((View) button.getParent()).getRootView().findViewById(R.id.app_detail_developer);
        assertEquals("开发者：- · 评分 -", developer.getText().toString());
        tapUntil(button, "安装");
        DownloadInfo task = DownloadDbManager.getInstance().getTask("1003");
        assertEquals("1b88cc3fbb84fca9c5d530d26c2920a2", Md5Util.computeFileMd5(new File(task.getFilePath())));
    }

    @Test
    public void aFileWhoseMd5DiffersIsNotOfferedForInstall() throws Exception {
        // The file host hands out another file under the app's name.
        StubServer.route("static.appmarket.example", "/apk/1005.apk",
                request -> new Reply(200, "application/vnd.android.package-archive", new byte[51676]));
        tapUntil(downloadButton("1005"), "重试");
        DownloadInfo task = DownloadDbManager.getInstance().getTask("1005");
        assertEquals("md5 mismatch", task.getErrorMsg());
        assertTrue(!new File(task.getFilePath()).exists());
    }

    @Test
    public void resumeAppendsToThePartOnDisk() throws Exception {
        // A paused task of the tower game whose part on disk went bad: the resume asks for the rest only, so the
        // whole fails the MD5 check and is dropped; the retry then fetches the whole file.
        APKBean bean = new APKBean("com.standin.game.tower", "塔防三国", "https://static.appmarket.example/apk/1004.apk",
                null, 43757, 49, "1004", 0);
        bean.setApkMD5("fd29527c7210acb3b80195b8c9dbb07c");
        DownloadInfo info = DownloadInfo.fromBean(bean);
        info.filePath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "1004.apk").getPath();
        try (FileOutputStream out = new FileOutputStream(info.filePath)) {
            out.write(new byte[20000]);
        }
        DownLoadButtonBig button = downloadButton("1004");
        info.flag = DownloadContract.FLAG_RUNNING;
        com.miraro.appdata.DownloadTaskManager.getInstance().stop(info, DownloadContract.STATUS_PAUSED);
        ScreenTests.waitFor(() -> "继续".equals(ScreenTests.texts(button).get(0)));

        tapUntil(button, null);
        ScreenTests.waitFor(() -> "md5 mismatch".equals(DownloadDbManager.getInstance().getTask("1004").getErrorMsg()));
        assertEquals("bytes=20000-", StubServer.requests("static.appmarket.example", "/apk/1004.apk").get(0).headers.get("Range"));
        tapUntil(button, "安装");
        assertEquals("fd29527c7210acb3b80195b8c9dbb07c", Md5Util.computeFileMd5(new File(info.filePath)));
    }

    @Test
    public void offlineItSaysSoAndOpensTheNetworkSettings() {
        ScreenTests.noNetwork();
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, detail("1001")).setup().get();
        View loading = activity.findViewById(R.id.app_detail_loading);
        assertTrue(ScreenTests.texts(loading).contains(activity.getString(R.string.disconnected)));
        activity.findViewById(R.id.loading_button).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void anUnknownAppShowsTheFailure() {
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, detail("9999")).setup().get();
        View loading = activity.findViewById(R.id.app_detail_loading);
        ScreenTests.waitFor(() -> ScreenTests.texts(loading).contains(activity.getString(R.string.load_fail)));
    }
}
