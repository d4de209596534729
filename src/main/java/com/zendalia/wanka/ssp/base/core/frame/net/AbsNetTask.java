package com.zendalia.wanka.ssp.base.core.frame.net;

import com.zendalia.wanka.ssp.base.core.frame.net.result.NetResult;
import com.zendalia.wanka.ssp.base.core.frame.schedule.ITask;
import com.zendalia.wanka.ssp.base.util.Logger2;
import com.zendalia.wanka.ssp.base.util.SdkContext;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP exchange run on a pool thread. A 2xx reply goes to handle (an exception there to
 * onError with -3), another status to onError with that status, and a failed connection to
 * onComplete.
 */
public abstract class AbsNetTask implements ITask {
    private NetCallback callback;

    protected abstract String getUrl();

    /** The POST body, or null for a GET. */
    protected byte[] getBody() {
        return null;
    }

    /** Reads the reply; a download task streams it to its file instead. */
    protected NetResult read(HttpURLConnection conn, int code) throws Exception {
        return new NetResult(code, SdkContext.readStreamToString(
                SdkContext.openDecodedStream(conn.getInputStream(), conn.getContentEncoding())));
    }

    /** Sets request headers before connecting, e.g. a Range. */
    protected void prepare(HttpURLConnection conn) {
    }

    public void setCallback(NetCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getKey() {
        return getClass().getSimpleName() + "@" + getUrl();
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.NORMAL;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        NetResult result;
        try {
            conn = (HttpURLConnection) new URL(getUrl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            prepare(conn);
            byte[] body = getBody();
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                callback.onError("http " + code, code);
                return;
            }
            result = read(conn, code);
        } catch (Exception e) {
            Logger2.warnThrowable(e);
            callback.onComplete();
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        try {
            callback.handle(result);
        } catch (Exception e) {
            Logger2.warnThrowable(e);
            callback.onError(String.valueOf(e.getMessage()), -3);
        }
    }
}
