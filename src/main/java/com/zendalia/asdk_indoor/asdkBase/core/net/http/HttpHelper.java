package com.zendalia.asdk_indoor.asdkBase.core.net.http;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** HTTP GET for the ad requests, trackers and reports. */
public class HttpHelper {
    private static final int TIMEOUT = 10 * 1000;

    /** GETs the URL (following redirects); null when no connection could be made. */
    public static HttpResult get(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setInstanceFollowRedirects(true);
            String ua = HjUIUtils.getContext() == null ? "" : HjUIUtils.getSp().getString("UA_KEY", "");
            if (!ua.isEmpty()) {
                conn.setRequestProperty("User-Agent", ua);
            }
            return new HttpResult(conn, conn.getResponseCode());
        } catch (Exception e) {
            HjAdLogUtils.w(e);
            return null;
        }
    }

    public static String getEncodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static class HttpResult {
        private final HttpURLConnection conn;
        private final int code;

        HttpResult(HttpURLConnection conn, int code) {
            this.conn = conn;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /** The body as UTF-8 text. */
        public String getString() throws IOException {
            return new String(getBytes(), "UTF-8");
        }

        public byte[] getBytes() throws IOException {
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            return out.toByteArray();
        }

        public InputStream getInputStream() throws IOException {
            return conn.getInputStream();
        }

        public long getContentLength() {
            return conn.getContentLength();
        }

        public void close() {
            conn.disconnect();
        }

        public static String getMsgByEorroCode(int code) {
            switch (code) {
                case 400:
                    return "请求错误";
                case 403:
                    return "禁止访问";
                case 404:
                    return "地址不存在";
                case 500:
                    return "服务器内部错误";
                case 502:
                    return "网关错误";
                case 503:
                    return "服务不可用";
                case 504:
                    return "网关超时";
                default:
                    return "HTTP " + code;
            }
        }
    }
}
