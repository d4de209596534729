package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServerRule;

/** Reporting a legacy store app: a reason ticked is sent and taken; the same app reported again is a repeat. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReportActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private ReportActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("appid", 1003L).putExtra("apkid", 1003L);
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    @Test
    public void theFormShowsItsLabels() {
        ReportActivity activity = open();
        assertEquals("无法下载", ((TextView) activity.findViewById(R.id.checkbox_downlaod)).getText().toString());
        assertEquals("含有插件", ((TextView) activity.findViewById(R.id.checkbox_plugin)).getText().toString());
        assertEquals("提交", ((TextView) activity.findViewById(R.id.submit)).getText().toString());
    }

    @Test
    public void eachTickedReasonSendsItsOwnCodeOnce() {
        ReportActivity activity = open();
        activity.findViewById(R.id.checkbox_version).performClick();
        activity.findViewById(R.id.checkbox_virus).performClick();
        assertArrayEquals(new byte[]{5, 7}, activity.buildReportTypes());
    }

    @Test
    public void aReportIsTakenOnceAndThenARepeat() {
        ReportActivity activity = open();
        TextView fee = activity.findViewById(R.id.checkbox_fee);
        TextView download = activity.findViewById(R.id.checkbox_downlaod);
        fee.performClick();
        assertTrue(fee.isSelected());
        assertFalse(download.isEnabled());
        activity.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());

        ReportActivity again = open();
        ((EditText) again.findViewById(R.id.content)).setText("扣费");
        again.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(again.getString(R.string.repeat_report), ShadowToast.getTextOfLatestToast());
    }
}
