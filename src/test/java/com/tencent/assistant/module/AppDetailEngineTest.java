package com.tencent.assistant.module;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.assistant.model.AppInfoHolder;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.protocol.jce.AppDetail;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServerRule;

/** The app detail screen's engine on the JCE stand-in: an app by id, then from memory by the same id; a package the store lacks. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppDetailEngineTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final List<String> events = new ArrayList<>();

    @Test
    public void anAppByIdThenFromMemoryAndAnUnknownPackage() {
        AppDetailEngine engine = new AppDetailEngine();
        engine.register(new AppDetailCallback() {
            @Override
            public void onAppDetailLoaded(int seq, int errorCode, AppInfoHolder holder) {
                if (holder == null) {
                    events.add(seq + " " + errorCode + " none");
                } else {
                    AppDetail app = holder.detail.appDetail;
                    events.add(seq + " " + errorCode + " " + app.appInfo.appName + "/" + app.appInfo.description + "/"
                            + app.apkList.get(0).versionName + "/" + app.apkList.get(0).fileSize);
                }
            }
        });
        SimpleAppModel app = new SimpleAppModel();
        app.appId = 1001;
        LoadResult first = engine.requestDetail(app, (byte) 0);
        assertNull(first.holder);
        waitFor(() -> events.size() >= 1);
        assertEquals(first.requestId + " 0 连连看大师/休闲益智，轻松连线/1.0.0/20000", events.get(0));
        assertEquals("连连看大师", engine.requestDetail(app, (byte) 0).holder.detail.appDetail.appInfo.appName);

        SimpleAppModel unknown = new SimpleAppModel();
        unknown.packageName = "com.standin.none";
        LoadResult none = engine.requestDetail(unknown, (byte) 0);
        // the fresh request of the memory hit may be answered before or after this one
        waitFor(() -> events.contains(none.requestId + " 0 none"));
    }
}
