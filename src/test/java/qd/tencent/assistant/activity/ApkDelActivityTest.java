package qd.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.widget.Button;

import com.miraro.appdata.DownloadTaskManager;
import com.tencent.assistant.component.FooterView;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The APK list ticks the packages of installed apps; OK deletes those and leaves the others. */
@RunWith(RobolectricTestRunner.class)
public class ApkDelActivityTest {

    @Test
    public void deletesTheApksOfInstalledApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.standin.game.chess";
        installed.versionCode = 36;
        shadowOf(app.getPackageManager()).installPackage(installed);
        DownloadDbManager.getInstance().init(app);
        File chess = apk(app, "1003", "com.standin.game.chess", 36);
        File linkup = apk(app, "1001", "com.standin.game.linkup", 10);

        ApkDelActivity activity = Robolectric.buildActivity(ApkDelActivity.class).setup().get();
        assertEquals(2, activity.adapter.getGroupCount());
        assertEquals(1, activity.adapter.getChildrenCount(0));
        FooterView footer = activity.findViewById(R.id.footer_view);
        Button ok = (Button) footer.getChildAt(0);
        assertTrue(ok.isEnabled());

        ok.performClick();
        assertFalse(chess.exists());
        assertTrue(linkup.exists());
        assertTrue(activity.isFinishing());
    }

    private static File apk(Application app, String pid, String pkg, int versionCode) throws Exception {
        File file = new File(DownloadTaskManager.getApkDir(app), pid + "_" + versionCode + ".apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        DownloadInfo info = new DownloadInfo();
        info.pid = pid;
        info.packageName = pkg;
        info.title = pkg;
        info.versionCode = versionCode;
        info.filePath = file.getAbsolutePath();
        info.appSource = "legacy";
        DownloadDbManager.getInstance().save(info);
        return file;
    }
}
