package com.zenlalio.android.coolmart.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.zenlalio.android.coolmart.download.DownloadCenter;
import com.zenlalio.android.coolmart.download.DownloadInfo;
import com.zenlalio.android.coolmart.manage.intalledinfo.InstalledAppBean;
import com.zenlalio.android.coolmart.manage.intalledinfo.InstalledAppManager;
import com.zenlalio.android.coolmart.webview.jsbridge.JsBridgeWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * A store page calls cool_js_call_client/checkAppStatus/<json> and is called back with the app's download state; a
 * page from elsewhere is not answered.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @After
    public void tearDown() {
        DownloadCenter.getInstance().getDownloadManager().downloadTasks.clear();
        InstalledAppManager.getInstance().installedApps.clear();
    }

    @Test
    public void pageGetsTheStateOfTheAppItNames() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsBridgeWebView webView = new JsBridgeWebView(activity, null);
        webView.loadUrl("https://static.appmarket.example/h5/apps.html");

        DownloadInfo task = new DownloadInfo();
        task.pid = "100";
        task.packageName = "com.example.game";
        task.status = 192; // running
        task.currentBytes = 50;
        task.totalBytes = 200;
        DownloadCenter.getInstance().getDownloadManager().downloadTasks.put("100", task);
        InstalledAppBean installed = new InstalledAppBean();
        installed.setPackageName("com.example.installed");
        installed.setVersion(5);
        installed.setSize(4096);
        InstalledAppManager.getInstance().installedApps.put("com.example.installed", installed);

        String json = "{\"callBackName\":\"onAppStatus\",\"data\":{\"list\":["
                + "{\"packageId\":\"100\",\"packageName\":\"com.example.game\",\"versionCode\":\"3\",\"size\":\"200\"},"
                + "{\"packageId\":\"101\",\"packageName\":\"com.example.other\",\"versionCode\":\"1\",\"size\":\"10\"},"
                + "{\"packageId\":\"102\",\"packageName\":\"com.example.installed\",\"versionCode\":\"3\",\"size\":\"10\"}]}}";
        // The page navigates to the call relative to its own address, so it arrives behind the page's path, encoded.
        String url = "https://static.appmarket.example/h5/cool_js_call_client/checkAppStatus/"
                + URLEncoder.encode(json, "UTF-8");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, url));

        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onAppStatus("));
        JSONObject answer = new JSONObject(js.substring("javascript:onAppStatus(".length(), js.length() - 1));
        assertEquals(0, answer.getInt("rtnCode"));
        JSONObject first = answer.getJSONObject("rtnMsg").getJSONArray("list").getJSONObject(0);
        assertEquals(3, first.getInt("state")); // downloading
        assertEquals(50, first.getLong("doWnloadSize"));
        assertEquals(0.25, first.getDouble("downloadPross"), 1e-9);
        JSONObject second = answer.getJSONObject("rtnMsg").getJSONArray("list").getJSONObject(1);
        assertEquals(1, second.getInt("state")); // not downloaded
        JSONObject third = answer.getJSONObject("rtnMsg").getJSONArray("list").getJSONObject(2);
        assertEquals(8, third.getInt("state")); // installed, not older than the offer
        assertEquals("5", third.getString("versionCode"));
    }

    @Test
    public void unknownFunctionAnswersWithAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsBridgeWebView webView = new JsBridgeWebView(activity, null);
        webView.loadUrl("https://static.appmarket.example/h5/apps.html");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "cool_js_call_client/noSuchCall/{\"callBackName\":\"cb\",\"data\":\"x\"}"));
        assertEquals("javascript:cb({\"rtnCode\":-1,\"rtnMsg\":null})", shadowOf(webView).getLastLoadedUrl());
        // Ordinary links are left to the page.
        assertEquals(false, client.shouldOverrideUrlLoading(webView, "https://static.appmarket.example/h5/next.html"));
    }

    @Test
    public void pageFromElsewhereGetsNoUserInfo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsBridgeWebView webView = new JsBridgeWebView(activity, null);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        for (String page : new String[]{"https://ads.other.example/a.html", "http://static.appmarket.example/h5/a.html"}) {
            webView.loadUrl(page);
            assertTrue(client.shouldOverrideUrlLoading(webView,
                    "cool_js_call_client/getUserInfo/{\"callBackName\":\"cb\",\"data\":\"\"}"));
            assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        }
    }
}
