package com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertTrue;

import com.zendalia.asdk_indoor.asdk.HjAdManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StubServerRule;

/** The ad SDK's download helpers: each one's listener hears only its own app's download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAppHelperTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** A helper for the package whose listener notes each step it is told. */
    private static DownloadAppHelper helperFor(String pkg, final List<String> steps) {
        AppInfo info = new AppInfo();
        info.setId(pkg);
        info.setPackageName(pkg);
        info.setName(pkg);
        info.setDownloadUrl("http://asdk.zendalia.example/asdk/apk/" + pkg + ".apk");
        DownloadAppHelper helper = new DownloadAppHelper(info);
        helper.setListener(new DownLoadStateChangListener() {
            @Override
            public void onStartDownLoadApp(AppInfo appInfo) {
                steps.add("start");
            }

            @Override
            public void onDownLoadProgress(AppInfo appInfo, long progress) {
                steps.add("progress");
            }

            @Override
            public void onDownLoadedApp(AppInfo appInfo) {
                steps.add("downloaded");
            }

            @Override
            public void onDownLoadedEro(AppInfo appInfo) {
                steps.add("error");
            }

            @Override
            public void onAppInsalled(AppInfo appInfo) {
                steps.add("installed");
            }

            @Override
            public void onAppOpen(AppInfo appInfo, boolean isOpened) {
                steps.add("opened");
            }
        });
        return helper;
    }

    @Test
    public void aDownloadsProgressReachesOnlyItsOwnHelper() {
        assertTrue(HjAdManager.init(RuntimeEnvironment.getApplication(), "asdk1001"));
        List<String> first = new CopyOnWriteArrayList<>();
        List<String> second = new CopyOnWriteArrayList<>();
        DownloadAppHelper one = helperFor("com.standin.progress.first", first);
        DownloadAppHelper other = helperFor("com.standin.progress.second", second);
        DownloadManager.getInstance().registerObserver(other);
        DownloadAppHelper.download(one);
        waitFor(() -> first.contains("downloaded"));
        assertTrue(first.toString(), first.contains("progress"));
        assertTrue(second.toString(), second.isEmpty());
    }
}
