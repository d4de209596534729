package com.zenlalio.record.protocol.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.RecordApi;
import stubs.server.StubServerRule;

/** The privacy-policy reading time reaches the record server, as ProtocolActivity reports it. */
@RunWith(RobolectricTestRunner.class)
// the JDK's TLS (the stand-in's server side) fails to initialise with Conscrypt as first provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReadAgreementApiTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void readingReportIsPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int before = RecordApi.SAVED.size();
        ReadAgreementApi api = new ReadAgreementApi(app,
                new CoolPadDeviceInfo("udid-1", "oaid-1", "", "", "", false, ""));
        api.init("隐私政策", "0", "https://static.appmarket.example/help/privacy_policy.html");
        api.setProtocolReadMins(42, "");
        api.report();
        long end = System.currentTimeMillis() + 60000;
        while (RecordApi.SAVED.size() == before) {
            assertTrue("no record arrived", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        JSONObject record = new JSONObject(RecordApi.SAVED.get(before));
        assertEquals(42, record.getInt("readSeconds"));
        assertEquals("隐私政策", record.getString("protocolTitle"));
        assertEquals("oaid-1", record.getString("oaid"));
        assertEquals(app.getPackageName(), record.getString("packageName"));
    }
}
