/*
 * Uploads a feedback package. sendFeedback zips a file or directory to a fixed external-storage
 * path and posts it to a fixed HTTPS endpoint as a multipart form with two JSON text parts. It
 * logs the HTTP status and then deletes the zip. createHttpClient sets timeouts and, on mobile
 * networks that need one, the system proxy; setClientHeaders adds user-agent and encoding
 * parameters. Every failure is caught and logged, so callers get neither a result nor an
 * exception. The network I/O runs synchronously on the calling thread.
 */
package com.miraro.sdk.feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.miraro.log.Logger2;
import com.miraro.sdk.SdkUtils2;
import com.miraro.util.DeviceInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackUploader {
	/**
	 * Used for the app version, the device id, the connectivity service and the proxy lookup.
	 */
	private Context mContext;

	public FeedbackUploader(Context context) {
		mContext = context;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void sendFeedback(String filePath, String sdCardPath) {

		/** url **/
		StringBuffer url = new StringBuffer();
		// ver is this app's own version; uid, type and rid are fixed values.
		url.append("https://").append("analytics.example/fankui")
				.append("/feedback?method=report")
				.append("&ver=" + SdkUtils2.getAppVersion2(mContext, mContext.getPackageName()))
				.append("&uid=1")
				.append("&type=" + 71)
				.append("&rid=" + 0);

		// sdCardPath only names the zip: empty or null gives the default, "logs" becomes
		// "logs.zip", and "a.zip" is kept as is. A value with slashes yields subfolders, which
		// ZipUtils creates.
		String zipPath = "coolpush.zip";
		if (!TextUtils.isEmpty(sdCardPath)) {
			if (sdCardPath.endsWith(".zip")) {
				zipPath = sdCardPath;

			} else {
				zipPath = sdCardPath + ".zip";
			}
		}
		HttpPost request = new HttpPost(url.toString());
		HttpClient client = null;
		try {
			client = createHttpClient(mContext);
			// Sets a JVM-wide system property, so it affects every later connection in the
			// process, not just this request.
			System.setProperty("http.keepAlive", "false");// 是否长链接
			setClientHeaders(client);
			MultipartEntity mp = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			// Carries the device id under the key telnum and the current time in milliseconds.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("uid", "1");
			jsonObject.put("telnum", DeviceInfo.getDeviceId(mContext));
			jsonObject.put("email", "upgrade_feedback");
			jsonObject.put("unixtime", System.currentTimeMillis());
			// jsonObject is declared as a JSONObject, so the instrumentation toString branch is
			// the one taken.
			mp.addPart(
					"feedbackinfo",
					new StringBody(jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation
							.toString((JSONObject) jsonObject)
							.trim() : jsonObject.toString().trim()));

			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("subject", "feedback");
			jsonObject1.put("descmsg", "upgrade feedback");
			// This part is explicitly UTF-8, while feedbackinfo uses StringBody's default charset.
			mp.addPart("descinfo", new StringBody(jsonObject1 instanceof JSONObject ? NBSJSONObjectInstrumentation
				.toString(jsonObject1).trim()
				: jsonObject1.toString().trim(), Charset.forName("UTF-8")));

			// The zip must exist before the request runs, because FileBody reads the file only
			// when the entity is streamed; that is why the delete waits until finally.
			ZipUtils.zipFile(filePath, "/mnt/sdcard/Android/data/com.icoolme.android.upgrade/" + zipPath);
			FileBody fbody1 = new FileBody(new File(
					"/mnt/sdcard/Android/data/com.icoolme.android.upgrade/" + zipPath));
			mp.addPart("file1", fbody1);
			request.setEntity(mp);

			HttpResponse response = (client instanceof HttpClient ? NBSInstrumentation
					.execute(client, request) : client.execute(request));
			// The status is only logged, so a non-2xx reply ends the same way as a success.
			int code = response.getStatusLine().getStatusCode();
			Logger2.info("FeedBack feedBack()-->http ret:" + code);
		} catch (JSONException e) {
			Logger2.info("FeedBack feedBack()-->IOException:" + e.getMessage());
		} catch (ClientProtocolException e) {
			Logger2.info("FeedBack feedBack()-->IOException:" + e.getMessage());
		} catch (IOException e) {
			Logger2.info("FeedBack feedBack()-->IOException:" + e.getMessage());
		} catch (Exception e) {
			Logger2.info("FeedBack feedBack()-->Exception:" + e.getMessage());
		} catch (NoSuchMethodError ose) {
			Logger2.info("FeedBack feedBack()-->NoSuchMethodError:"
					+ ose.getMessage());
		} finally {
			if (client != null) {
				// Releases the pooled connections; skipped when createHttpClient threw before a
				// client existed.
				client.getConnectionManager().shutdown();
			}

			// Runs whatever the outcome, so a partial zip left by a failed zipFile is removed too.
			File f1 = new File("/mnt/sdcard/Android/data/com.icoolme.android.upgrade/"
					+ zipPath);
			if (f1.exists()) {
				f1.delete();
			}
		}
	}

	/**
	 * Connect and read timeouts are both 120 s. The http scheme on port 80 and https on 443 are registered.
	 */
	private HttpClient createHttpClient(Context context) {
		final HttpParams params = new BasicHttpParams();
		// 120 * 1000 = 120000 ms for both timeouts; the socket buffer is 64 * 1024 = 65536 bytes.
		HttpConnectionParams.setConnectionTimeout(params, 120 * 1000);
		HttpConnectionParams.setSoTimeout(params, 120 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 64 * 1024);
		HttpClientParams.setRedirecting(params, true);
		// Register standard protocols.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", 443, SSLSocketFactory
				.getSocketFactory()));
		final ClientConnectionManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);

		// The proxy is set only when the network check passes and the system reports a non-empty
		// host.
		if (isMobileProxyNetwork(mContext)) {
			String proxyHost = android.net.Proxy.getHost(context);
			if (!TextUtils.isEmpty(proxyHost)) {
				int proxyPort = android.net.Proxy.getPort(context);
				HttpHost httpHost = new HttpHost(proxyHost, proxyPort);
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
			}
		}
		// Turns off Expect: 100-continue so the multipart body goes out without waiting for the
		// server's go-ahead.
		HttpProtocolParams.setUseExpectContinue(params, false);
		return new DefaultHttpClient(manager, params);
	}

	private void setClientHeaders(HttpClient client) {
		// 设置user agent
		StringBuffer sb = new StringBuffer();
		// Builds Upgrade/<version>(Android <release>;<model>;<deviceId>;<fingerprint>) with no
		// space before the parenthesis.
		sb.append("Upgrade/").append(
				SdkUtils2.getAppVersion2(mContext, mContext.getPackageName()));
		sb.append("(").append("Android " + android.os.Build.VERSION.RELEASE)
				.append(";").append(android.os.Build.MODEL).append(";")
				.append(DeviceInfo.getDeviceId(mContext)).append(";")
				.append(android.os.Build.FINGERPRINT).append(")");

		client.getParams().setParameter("User-Agent",
				sb.toString());

		client.getParams().setParameter(HTTP.CONTENT_ENCODING, "deflate");
		client.getParams().setParameter("Accept-Encoding", "gzip,deflate");
	}

	/**
	 * is mobile proxy network
	 * 
	 * @param context
	 * @return
	 */
	private boolean isMobileProxyNetwork(Context context) {
		boolean isflag = false;
		try {
			ConnectivityManager connMan = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = connMan.getActiveNetworkInfo();
			if (null == ni) {
				isflag = false;
			} else {
				// Uppercasing makes the match case-insensitive: any type name containing MOBILE
				// qualifies unless the extra info equals the excluded APN string. A null extra
				// info never equals it, so it counts as a proxy network.
				String netInfoName = ni.getTypeName().toUpperCase();
				if (netInfoName.contains("MOBILE")
						&& (!"ctwap".equalsIgnoreCase(ni.getExtraInfo()))) {
					isflag = true;
				} else {
					isflag = false;
				}
			}
		} catch (Exception e) {
			isflag = false;
		}
		return isflag;
	}
}
