package com.tencent.assistant.adapter.wifitransfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.localres.model.LocalAudioInfo;
import com.zenlalio.android.coolmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app grid lists the installed apps but the system ones, except system apps that were updated; an audio row shows
 * its title and artist.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkGridViewAdapterTest {

    @Test
    public void listsUserAppsAndUpdatedSystemApps() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.standin.user", 0);
        install(app, "com.standin.system", ApplicationInfo.FLAG_SYSTEM);
        install(app, "com.standin.updated", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);

        ApkGridViewAdapter adapter = new ApkGridViewAdapter(app);
        adapter.refreshData();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((LocalApkInfo) adapter.getItem(i)).packageName);
        }
        assertEquals(true, names.contains("com.standin.user"));
        assertEquals(false, names.contains("com.standin.system"));
        assertEquals(true, names.contains("com.standin.updated"));
    }

    @Test
    public void anAudioRowShowsItsTitleAndArtist() {
        AudioListViewAdapter adapter = new AudioListViewAdapter();
        LocalAudioInfo song = new LocalAudioInfo();
        song.id = 7;
        song.name = "晴天";
        song.artist = "周杰伦";
        song.duration = 269000;
        adapter.items.add(song);
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("晴天", ((TextView) row.findViewById(R.id.gridview_item_label)).getText().toString());
        assertEquals("周杰伦", ((TextView) row.findViewById(R.id.gridview_item_author)).getText().toString());
    }

    private static void install(Application app, String packageName, int flags) {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = packageName;
        pkg.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(pkg);
    }
}
