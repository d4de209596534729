package qd.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.miraro.appdata.DownloadTaskManager;
import com.tencent.assistant.component.FooterView;
import com.tencent.assistant.utils.MemoryUtils;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import qd.tencent.assistant.manager.ApkDelManager;

/** Space clean finds the APK files on storage, shows the ticked size, and one-key clean deletes the ticked ones. */
@RunWith(RobolectricTestRunner.class)
public class SpaceCleanActivityTest {

    @Test
    public void listsStorageApksAndDeletesTheTickedOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.standin.game.chess";
        installed.versionCode = 36;
        shadowOf(app.getPackageManager()).installPackage(installed);
        DownloadDbManager.getInstance().init(app);
        ApkDelManager.getInstance().clearData();
        File chess = write(new File(DownloadTaskManager.getApkDir(app), "1003_36.apk"), 2048);
        DownloadInfo info = new DownloadInfo();
        info.pid = "1003";
        info.packageName = "com.standin.game.chess";
        info.title = "chess";
        info.versionCode = 36;
        info.filePath = chess.getAbsolutePath();
        info.appSource = "legacy";
        DownloadDbManager.getInstance().save(info);
        File other = write(new File(Environment.getExternalStorageDirectory(), "Download/other.apk"), 1024);

        SpaceCleanActivity activity = Robolectric.buildActivity(SpaceCleanActivity.class).setup().get();
        ScreenTests.waitFor(() -> activity.apkLoaded);
        assertEquals(2, ApkDelManager.getInstance().getApkList().size());
        assertEquals(3072, ApkDelManager.getInstance().getTotalApkSize());
        TextView size = activity.findViewById(R.id.txt_apk_size);
        assertEquals(activity.getString(R.string.space_clean_selected_apk_tips, MemoryUtils.formatSizeM(2048)),
                size.getText().toString());

        FooterView footer = activity.findViewById(R.id.footer_view);
        Button clean = (Button) footer.getChildAt(0);
        assertTrue(clean.isEnabled());
        clean.performClick();
        assertFalse(chess.exists());
        assertTrue(other.exists());
        assertEquals(1, ApkDelManager.getInstance().getApkList().size());
    }

    private static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }
}
