package com.zenlalio.wasdk.asdkBase.common.net.http;

import com.zenlalio.wasdk.asdkBase.common.util.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens a file download by HTTP GET. */
public class HttpDownloader {
    private static final int TIMEOUT = 15 * 1000;

    /** The open reply, or null when the server can't be reached or answers an error. */
    public static Response open(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setInstanceFollowRedirects(true);
            if (conn.getResponseCode() / 100 != 2) {
                LogUtil.e(new java.io.IOException("HTTP " + conn.getResponseCode() + " " + url));
                conn.disconnect();
                return null;
            }
            return new Response(conn);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    public static class Response {
        private final HttpURLConnection conn;

        Response(HttpURLConnection conn) {
            this.conn = conn;
        }

        public InputStream getInputStream() {
            try {
                return conn.getInputStream();
            } catch (Exception e) {
                LogUtil.e(e);
                return null;
            }
        }

        public long getContentLength() {
            return conn.getContentLengthLong();
        }

        public void close() {
            conn.disconnect();
        }
    }
}
