/*
 * Sends a JSON body by HTTP POST and returns the response text, or the marker string CONNECT_FAIL
 * when anything goes wrong. postJson opens the connection, writes the body and, only on status
 * 200, passes the connection to getConnectResult. That method unwraps gzip when the server
 * declares it, drains the stream through getBytesByInputStream and decodes the bytes as UTF-8 in
 * getStringByBytes. Errors are logged or printed rather than thrown, so callers get a string back
 * in every case and must compare it with the failure marker.
 */
package com.zenlalio.record.protocol.net;

import com.zenlalio.record.protocol.utils.ReadLogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * description：http json 调用方法
 */
public class ReadHttpJsonUtils {
    private static final String TAG = "ReadHttpJsonUtils";
    /**
     * Returned in place of a body on any exception and on any status other than 200.
     */
    private static final String CONNECT_FAIL = "conn_fail";
    /**
     * Fifteen seconds in milliseconds, used as both the connect and the read timeout.
     */
    private static final int SECOND = 15 * 1000;
    public static final String UPLOAD_API = "https://basic-api.record.example/protocol/api/save";

    public static final String UPLOAD_API_BATCH = "https://basic-api.record.example/protocol/api/save/batch";

    /**
     * Reads the stream to its end in 1024-byte chunks; bytes is only set after the loop and flush
     * succeed, so a failed read returns null.
     */
    private static byte[] getBytesByInputStream(InputStream is) {
        byte[] bytes = null;
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(baos);
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            // Flushing first moves any bytes still held in the BufferedOutputStream into baos
            // before it is copied out.
            bos.flush();
            bytes = baos.toByteArray();
        } catch (IOException ex) {
            ReadLogUtils.info(TAG, "getBytesByInputStream IOException", ex);
        } finally {
            try {
                bos.close();
            } catch (IOException ex) {
                ReadLogUtils.info(TAG, "getBytesByInputStream IOException", ex);
            }
            try {
                bis.close();
            } catch (IOException ex) {
                ReadLogUtils.info(TAG, "getBytesByInputStream IOException", ex);
            }
        }
        return bytes;
    }

    /**
     * If getBytesByInputStream returns null, the String constructor in getStringByBytes throws a
     * NullPointerException, which this catch turns into CONNECT_FAIL.
     */
    private static String getConnectResult(URLConnection connection) {
        try {
            InputStream is = connection.getInputStream();
            // The literal is the receiver, so a missing Content-Encoding header (null) simply
            // skips the gzip wrapper; postJson asks for gzip through Accept-Encoding.
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                is = new GZIPInputStream(is);
            }
            return getStringByBytes(getBytesByInputStream(is));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CONNECT_FAIL;
    }

    /**
     * Returns an empty string only if the UTF-8 charset is reported unsupported.
     */
    private static String getStringByBytes(byte[] data) {
        String s = "";

        try {
            s = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ReadLogUtils.info(TAG, "getStringByBytes UnsupportedEncodingException", ex);
        }
        return s;
    }

    /**
     * 向指定url地址，发送JSonString请求，并返回JSonString对应的结果
     *
     * @param url        网络请求地址
     * @param jsonString 请求的json格式值
     */
    public static String postJson(String url, String jsonString) {
        ReadLogUtils.info(TAG, "postJson request url:" + url);
        ReadLogUtils.info(TAG, "postJson request url:json：" + jsonString);
        // Starts as the failure marker, so every path that skips the 200 branch returns it
        // unchanged.
        String returnData = CONNECT_FAIL;

        HttpURLConnection connection = null;
        try {
            URL realUrl = new URL(url);
            if (realUrl.getProtocol().equals("https")) {
                SSLContext sslcontext = null;
                sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null, null, new SecureRandom());
                // This replaces the process-wide default socket factory for every later
                // HttpsURLConnection, and each https call builds a new context.
                HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
                connection = (HttpsURLConnection) realUrl.openConnection();
            } else {
                connection = (HttpURLConnection) realUrl.openConnection();
            }

            connection.setConnectTimeout(SECOND);
            connection.setReadTimeout(SECOND);
            connection.setDoInput(true);
            // Output must be enabled before getOutputStream, or writing the body fails.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept-Encoding", "gzip");
            DataOutputStream dop = new DataOutputStream(connection.getOutputStream());
            // getBytes() uses the platform default charset, which on Android is UTF-8.
            dop.write(jsonString.getBytes(), 0, jsonString.getBytes().length);
            dop.flush();
            dop.close();

            // Reading the code sends the request; a 201 or 204, for example, still leaves
            // returnData as CONNECT_FAIL.
            int statusCode = connection.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                returnData = getConnectResult(connection);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ReadLogUtils.info(TAG, "postJson Exception:", e);
        } finally {
            if (connection != null) {
                // Runs after both success and exceptions, so the connection is released on every
                // path that opened one.
                connection.disconnect();
            }
        }
        return returnData;
    }
}
