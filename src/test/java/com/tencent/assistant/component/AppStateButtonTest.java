package com.tencent.assistant.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app button with a download the store's own screens started: a first-release app shows "抢先体验", a beta app
 * "参加内测".
 */
@RunWith(RobolectricTestRunner.class)
public class AppStateButtonTest {

    @Test
    public void anExternalTaskLabelsFirstReleaseAndBetaApps() {
        DownloadManager2.getInstance();
        DownloadDbManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("抢先体验", labelWithExternalTask(activity, "com.standin.first", SimpleAppModel.FLAG_FIRST_RELEASE));
        assertEquals("参加内测", labelWithExternalTask(activity, "com.standin.beta", SimpleAppModel.FLAG_BETA));
    }

    private static String labelWithExternalTask(Activity activity, String packageName, int flags) {
        DownloadInfo info = new DownloadInfo();
        info.pid = packageName;
        info.packageName = packageName;
        info.title = packageName;
        info.versionCode = 3;
        info.appSource = "store";
        DownloadDbManager.getInstance().save(info);
        SimpleAppModel model = new SimpleAppModel();
        model.packageName = packageName;
        model.versionCode = 3;
        model.flags = flags;
        AppStateButton button = new AppStateButton(activity, null);
        button.setAppModel(model);
        return ((TextView) button.findViewById(R.id.app_floating_txt)).getText().toString();
    }
}
