package com.miraro.sdk.update;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stubs.server.StubServerRule;
import stubs.server.UpgradeApi;

/** An action report reaches the update server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateReporterTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void actionReachesTheUpdateServer() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, Object> action = new HashMap<>();
        action.put("PN", app.getPackageName());
        action.put("DIS", "9.0.0");
        action.put("K", "install");
        action.put("V", "1");
        action.put("D", "installed");

        new StateReporter(app).doPost2(action, null, "actionReport");

        String sent = UpgradeApi.ACTIONS.get(UpgradeApi.ACTIONS.size() - 1);
        assertTrue(sent, sent.startsWith("<action name=\"" + app.getPackageName() + "\""));
        assertTrue(sent, sent.contains("disver=\"9.0.0\" key=\"install\" value=\"1\""));
    }
}
