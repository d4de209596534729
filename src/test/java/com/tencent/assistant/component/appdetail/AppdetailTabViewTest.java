package com.tencent.assistant.component.appdetail;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.assistant.model.AppInfoHolder;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDetailEngine;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServerRule;

/** The detail tab on the stand-in's detail: its description and screenshots; a tap shows all from the tapped one. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppdetailTabViewTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void aTappedScreenshotOpensAtItsIndex() {
        AppInfoHolder[] detail = new AppInfoHolder[1];
        AppDetailEngine engine = new AppDetailEngine();
        engine.register((seq, errorCode, holder) -> detail[0] = holder);
        SimpleAppModel app = new SimpleAppModel();
        app.appId = 1001;
        engine.requestDetail(app, (byte) 0);
        waitFor(() -> detail[0] != null);

        AppdetailTabView tab = new AppdetailTabView(Robolectric.buildActivity(Activity.class).setup().get());
        List<Object> shown = new ArrayList<>();
        tab.setShowPictureListener((urls, startPos) -> {
            shown.add(urls);
            shown.add(startPos);
        });
        tab.setData(detail[0], app);
        assertEquals("休闲益智，轻松连线", ((TextView) tab.findViewById(R.id.appdetail_description)).getText().toString());
        ViewGroup strip = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.appdetail_pics)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        strip.getChildAt(1).performClick();
        assertEquals(detail[0].detail.appDetail.snapshots, shown.get(0));
        assertEquals(1, shown.get(1));
    }
}
