package qd.tencent.market.manager;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.assistant.manager.DownloadManager2;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A request for the updatable-apps count (GET_UPDATABLE_SUM) is answered on this package's channel (coolmart)
 * with the launcher badge broadcast: the downloads of apps installed in an older version.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRequestReceiverTest {

    @Test
    public void answersTheUpdatableCountWithTheBadge() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.standin.game.chess";
        installed.versionCode = 30;
        shadowOf(app.getPackageManager()).installPackage(installed);
        DownloadManager2.getInstance();
        save("1003", "com.standin.game.chess", 36);
        save("1001", "com.standin.game.linkup", 10);

        app.sendBroadcast(new Intent("qqplaza.intent.action.GET_UPDATABLE_SUM"));
        waitFor(() -> badges(app).size() == 1);
        Intent badge = badges(app).get(0);
        assertEquals(1, badge.getIntExtra("showNum", -1));
        assertEquals(app.getPackageName(), badge.getStringExtra("packageName"));
        assertEquals("com.zenlalio.android.coolmart.ProtocolActivity", badge.getStringExtra("className"));
    }

    private static void save(String pid, String pkg, int versionCode) {
        DownloadInfo info = new DownloadInfo();
        info.pid = pid;
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.appSource = "legacy";
        DownloadDbManager.getInstance().save(info);
    }

    private static List<Intent> badges(Application app) {
        List<Intent> list = new java.util.ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("yulong.intent.action.SHOW_NUM_CHANGED".equals(intent.getAction())) {
                list.add(intent);
            }
        }
        return list;
    }
}
