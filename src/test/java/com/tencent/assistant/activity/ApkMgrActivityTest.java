package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.assistant.component.FooterView;
import com.tencent.assistant.utils.MemoryUtils;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubServerRule;

/** The APK screen lists the APK files on storage; install hands one to the installer, a ticked one is deleted. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ApkMgrActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void listsInstallsAndDeletesStorageApks() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/game.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[4096]);
        }
        ApkMgrActivity activity = Robolectric.buildActivity(ApkMgrActivity.class).setup().get();
        waitFor(() -> activity.adapter.getCount() == 1);
        assertEquals(activity.getString(R.string.apkmgr_header_format_txt, 1, MemoryUtils.formatSizeM(4096)),
                ((TextView) activity.findViewById(R.id.header_text_View)).getText().toString());
        assertTrue(ScreenTests.texts(activity.findViewById(R.id.list_view)).contains("已经到底了"));

        View row = activity.adapter.getView(0, null, new FrameLayout(activity));
        row.findViewById(R.id.install_button).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());

        row.findViewById(R.id.check).performClick();
        Button delete = (Button) ((FooterView) activity.findViewById(R.id.footer_view)).getChildAt(0);
        assertTrue(delete.isEnabled());
        delete.performClick();
        waitFor(() -> activity.findViewById(R.id.error_page).getVisibility() == View.VISIBLE);
        assertTrue(!apk.exists());
    }
}
