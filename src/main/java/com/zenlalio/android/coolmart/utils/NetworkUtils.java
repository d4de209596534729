/*
 * Sends blocking HTTP requests for the app and downloads update APKs while showing a progress
 * notification. The GET and POST helpers each open an instrumented HttpURLConnection with
 * 10-second timeouts. Most of them first append common parameters to the URL. Each passes a 200
 * response to readResponseBody, which undoes gzip and decodes UTF-8; a non-200 status or a caught
 * exception yields the string "conn_fail", which callers must compare against. downloadApk streams
 * the file to external storage and, when given a Context, first builds the notification whose
 * static fields updateDownloadProgress then refreshes, so those two must run in that order.
 */
package com.zenlalio.android.coolmart.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.manage.CheckUpdateInfo;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

@NBSInstrumented
public class NetworkUtils {

    /**
     * Set by showDownloadNotification and reused by updateDownloadProgress; both stay null until a
     * download with a Context starts, and each such download replaces them.
     */
    private static NotificationManager mNotificationManager;
    private static Notification mNotification;

    /**
     * A missing ConnectivityManager and having no active network both give false.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MainApplication.getCoolmartApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Only status 200 counts as success; any other code, including other 2xx codes, gives
     * "conn_fail", and the connection is disconnected in finally on every path.
     */
    public static String httpGet(String url) {
        Logger2.i("JsonUtils", "Json_doGet=" + url);
        HttpURLConnection urlConnection = null;
        try {
            url = ClientUtils.getInstance(MainApplication.getCoolmartApplication())
                    .appendCommonParameter(url);
            Logger2.v("request url:" + url);
            urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setDoOutput(false);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("GET");
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return readResponseBody(urlConnection);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return "conn_fail";
    }

    /**
     * contentType "json" selects application/json, and any other value, including null, selects
     * form encoding. Only IOException is caught here, so other runtime exceptions reach the
     * caller.
     */
    public static String postForm(String url, String para, String contentType) {
        HttpURLConnection urlConnection = null;
        try {
            url = ClientUtils.getInstance(MainApplication.getCoolmartApplication())
                    .appendCommonParameter(url);
            Logger2.d("request url:" + url);
            urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            if ("json".equals(contentType)) {
                urlConnection.setRequestProperty("Content-Type",
                        "application/json");
            } else {
                urlConnection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
            }
            urlConnection.setRequestProperty("Accept-Encoding", "gzip");
            DataOutputStream os = new DataOutputStream(
                    urlConnection.getOutputStream());
            // The body is encoded with the platform default charset, while postSignedForm encodes
            // its body explicitly as UTF-8.
            os.write(para.getBytes(), 0, para.getBytes().length);
            os.flush();
            os.close();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return readResponseBody(urlConnection);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return "conn_fail";
    }

    /**
     * Works like postForm with a JSON body, except that the URL is used as given, without the
     * common parameters, and every Exception is caught.
     */
    public static String postJson(String url, String json) {
        HttpURLConnection urlConnection = null;
        try {
            Logger2.d("request url:" + url);
            urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type",
                    "application/json");
            urlConnection.setRequestProperty("Accept-Encoding", "gzip");
            DataOutputStream os = new DataOutputStream(
                    urlConnection.getOutputStream());
            os.write(json.getBytes(), 0, json.getBytes().length);
            os.flush();
            os.close();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return readResponseBody(urlConnection);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return "conn_fail";
    }

    /**
     * Returns "conn_fail" without connecting when ResourceUtils reports no network. Otherwise it
     * posts the parameters as a UTF-8 form body and returns the response body only on a 200
     * status.
     */
    public static String postSignedForm(String url,
                                        HashMap<String, String> parameters) {
        if (!ResourceUtils.isNetworkAvailable()) {
            return "conn_fail";
        }
        HttpURLConnection urlConnection = null;
        OutputStream os = null;
        try {
            url = ClientUtils.getInstance(MainApplication.getCoolmartApplication())
                    .appendCommonParameter(url);
            // The MD5 is joined with '&', so the URL must already carry a query string at this
            // point.
            url = url
                    + "&md5="
                    + ClientUtils.getInstance(MainApplication.getCoolmartApplication())
                    .getApkMd5();
            Logger2.d("request url:" + url);
            URL apUrl = new URL(url);
            String postData = buildQueryString(parameters);
            byte[] bytes = postData.getBytes("UTF-8");
            // For https, a fresh TLS context built with the default key and trust managers is
            // installed as the process-wide default socket factory, so it also applies to
            // HttpsURLConnections opened elsewhere afterwards.
            if (apUrl.getProtocol().equals("https")) {
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(ctx
                        .getSocketFactory());

                urlConnection = (HttpsURLConnection) NBSInstrumentation.openConnection(apUrl.openConnection());
            } else {
                urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(apUrl.openConnection());
            }

            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setUseCaches(false);

            urlConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            // Content-Length is the byte count of the encoded body computed above, not its
            // character count.
            urlConnection.setRequestProperty("Content-Length",
                    String.valueOf(bytes.length));
            urlConnection.setRequestProperty("Accept-Encoding", "gzip");

            os = urlConnection.getOutputStream();
            os.write(bytes);
            // A non-200 status returns early, and the finally block still closes the stream and
            // disconnects.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "conn_fail";
            }

            final String ret = readResponseBody(urlConnection);

            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception ignored) {
            }
        }
        return "conn_fail";
    }

    /**
     * 功能：拼接参数，值经 urlencode 编码，跳过空值
     */
    private static String buildQueryString(HashMap<String, String> parameters) {
        // Entry order follows HashMap iteration, which is unspecified. Each kept pair ends with
        // '&' and the last character is then removed: {a="1", b=""} gives "a=1&" and then "a=1".
        // When no pair is kept, deleteCharAt(-1) throws and the exception is ignored, so the
        // result is "".
        StringBuffer signString = new StringBuffer();
        for (Map.Entry<String, String> item : parameters.entrySet()) {
            if (!TextUtils.isEmpty(item.getValue())) {
                signString.append(item.getKey()).append("=")
                        .append(ResourceUtils.urlEncode(item.getValue()))
                        .append("&");
            }
        }
        try {
            signString.deleteCharAt(signString.length() - 1);
        } catch (Exception ignored) {
        }
        return signString.toString();
    }

    /**
     * Reads the whole body into memory and returns "conn_fail" if reading fails. Gzip is undone
     * only when Content-Encoding is exactly "gzip", and the POST helpers request gzip explicitly.
     */
    private static String readResponseBody(URLConnection urlConnection) {
        InputStream body = null;
        try {
            InputStream in = urlConnection.getInputStream();
            String contentEncoding = urlConnection.getContentEncoding();
            if ("gzip".equals(contentEncoding)) {
                body = new BufferedInputStream(new GZIPInputStream(in));
            } else {
                body = in;
            }
            // Bytes first, then decoded as UTF-8: one char per byte garbled every non-ASCII text.
            java.io.ByteArrayOutputStream builder = new java.io.ByteArrayOutputStream();
            // Reads one byte per call; only the gzip path is wrapped in a BufferedInputStream.
            for (int b = body.read(); b != -1; b = body.read()) {
                builder.write(b);
            }
            return builder.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (body != null)
                try {
                    body.close();
                } catch (IOException e) {
                }
        }
        return "conn_fail";
    }

    /**
     * Posts the custom-layout notification under tag "Coolmart:JsonUtils" with id 0.
     * updateDownloadProgress posts with the same tag and id, so its updates replace this
     * notification instead of adding new ones.
     */
    private static void showDownloadNotification(Context mContext) {
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 进度条布局
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(),
                R.layout.noti);
        Intent notificationIntent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The two branches differ only in the small icon: Lollipop and later use
        // notification_icon, and older versions use the launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 状态栏小图标
            mNotification = new NotificationCompat.Builder(mContext).setSmallIcon(R.drawable.notification_icon)// 小图标
                    .setContentTitle(ResourceUtils.getString(R.string.upgrade_notify))
                    .setContentIntent(contentIntent) // 意图
                    .setWhen(System.currentTimeMillis()).setContent(contentView).build();
        } else {
            // 状态栏小图标
            mNotification = new NotificationCompat.Builder(mContext).setSmallIcon(R.drawable.ic_launcher)// 小图标
                    .setContentTitle(ResourceUtils.getString(R.string.upgrade_notify))
                    .setContentIntent(contentIntent) // 意图
                    .setWhen(System.currentTimeMillis()).setContent(contentView).build();
        }

        // 时间
        mNotification.contentView.setTextViewText(R.id.time,
                formatTime("yy/MM/dd HH:mm:ss", System.currentTimeMillis()));
        // 点击后自动清除
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify("Coolmart:JsonUtils", 0, mNotification);

    }

    /**
     * milli is epoch milliseconds; the text is produced in the device's default locale and time
     * zone, for example a two-digit year for the "yy/MM/dd HH:mm:ss" pattern used by the
     * notification.
     */
    public static String formatTime(String pattern, long milli) {
        Date date = new Date(milli + 0 * 1000);

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);

    }

    /**
     * With a null Context, no notification, progress update or toast is shown.
     */
    public static String downloadUpdate(CheckUpdateInfo mCheckUpdateInfo) {
        return downloadUpdate(null, mCheckUpdateInfo);
    }

    public static String downloadUpdate(Context context,
                                        CheckUpdateInfo mCheckUpdateInfo) {
        return downloadApk(context, mCheckUpdateInfo.getVersionCode(),
                mCheckUpdateInfo.getSize(),
                mCheckUpdateInfo.getApkUrl());
    }

    /**
     * Create a full file from a directory and a file name.
     */
    public static File createFile(String pathName, String filename) {
        ensureDirectory(pathName);

        File file = null;
        try {

            // The two parts are joined without a separator, so pathName must end with one, as the
            // path built in downloadApk does.
            file = new File(pathName + filename);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void ensureDirectory(String path) {
        try {
            File directory = new File(path);
            // mkdirs also creates missing parent folders. Its boolean result is not checked, and
            // exceptions are only printed.
            if (!directory.exists()) directory.getCanonicalFile().mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Elapsed realtime of the last throttled progress post. Because it is static, it carries over
     * from one download to the next.
     */
    private static long mLastProgressTime;

    /**
     * downloadApk passes the bytes written so far as totalSize and the expected size as
     * currentSize. Progress is their integer percentage: 5,242,880 of 10,485,760 bytes gives 50.
     * Multiplying as long avoids int overflow on large files.
     */
    private static void updateDownloadProgress(long totalSize, long currentSize) {
        long nowTime = SystemClock.elapsedRealtime();
        long dTime = nowTime - mLastProgressTime;
        int progress = (int) (100 * totalSize / currentSize);
        // Posts at most once per 500 ms so a fast download does not post on every 8 KB chunk;
        // because the field starts at 0, the first call gets through.
        if (dTime > 500) {
            Logger2.warn("HJ: progress =" + progress);
            mNotification.contentView.setTextViewText(R.id.progressPercent,
                    progress + "%");
            mNotification.contentView.setTextViewText(R.id.progress, FileSizeUtils.format(totalSize, false)
                    + "/" + FileSizeUtils.format(currentSize, false));
            mNotification.contentView.setProgressBar(R.id.downLoadProgress, 100,
                    progress, false);

            mNotificationManager.notify("Coolmart:JsonUtils", 0, mNotification);
            mLastProgressTime = nowTime;
        }
        // The 100% state is posted even inside the throttle window, so the finished state appears
        // even if the last post was under 500 ms ago.
        if (progress == 100) {
            mNotification.contentView.setTextViewText(R.id.progressPercent,
                    progress + "%");
            mNotification.contentView.setTextViewText(R.id.progress, FileSizeUtils.format(totalSize, false)
                    + "/" + FileSizeUtils.format(currentSize, false));
            mNotification.contentView.setProgressBar(R.id.downLoadProgress, 100,
                    progress, false);
            mNotificationManager.notify("Coolmart:JsonUtils", 0, mNotification);
        }

    }

    /**
     * Returns the full path of the saved file, or null on an IOException or on a status that is
     * neither 200 nor 400 and above.
     */
    public static String downloadApk(Context context, String version_code,
                                     long size, String downloadurl) {
        Logger2.info(version_code + " " + size + " " + downloadurl);
        if (context != null) {
            showDownloadNotification(context);
        }
        File outputFile = null;
        String fileName = "com.zenlalio.android.coolmart_" + version_code
                + ".apk";
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/Coolpad/coolmart/Apk/";
        outputFile = createFile(filePath, fileName);

        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection httpUrlConnection = null;
        long totalSize = 0;

        try {
            final URL url = new URL(downloadurl);
            httpUrlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            in = httpUrlConnection.getInputStream();
            // Opening the FileOutputStream empties any earlier file with the same name before the
            // response code is checked.
            out = new FileOutputStream(outputFile);
            int count = -1;
            byte[] data = new byte[8192];
            // For a status of 400 or above, no bytes are copied; a toast appears only when a
            // Context exists, and execution continues after the try block.
            if (httpUrlConnection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                if (context != null) {
                    Toast.makeText(context, "连接超时", Toast.LENGTH_SHORT).show();
                }
            } else if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Progress updates run only with a Context, because the notification fields are
                // set up only in that case.
                while ((count = in.read(data)) != -1) {

                    totalSize += count;
                    out.write(data, 0, count);
                    if (context != null) {
                        updateDownloadProgress(totalSize, size);
                    }
                }
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // flush and getFD().sync() push the written bytes to storage before the stream is
            // closed and before the MD5 check that follows the block.
            if (out != null) {
                try {
                    out.flush();
                    out.getFD().sync();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
        Md5Util.verifyMd5(fileName);
        return filePath + fileName;
    }

    /**
     * 构建带 docId 与 request_key 的请求 JSON
     */
    public static String buildDocRequest(int docId, String request_key) {

        // For docId 7 and key "k", this gives {"info":{"docId":7},"request_key":"k"}. A null
        // request_key leaves that key out, because org.json's put removes a key whose value is
        // null.
        JSONObject json = new JSONObject();
        try {
            JSONObject item = new JSONObject();
            item.put("docId", docId);
            json.put("info", item);
            json.put("request_key", request_key);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (json instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString((org.json.JSONObject) json) : json.toString();
    }
}
