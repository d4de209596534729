package com.tencent.assistant.module;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.net.NetworkState;
import com.tencent.assistant.protocol.jce.Request;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the legacy store's engines: sends a JCE request to the store's backend (the URL in
 * AppConfig "jce_server_url") inside a Request packet named by the request's class, reads the
 * Response packet (its body the struct named as the request with Response for Request), and
 * answers on the main thread by request id. Error -800 means no network.
 */
public abstract class BaseEngine<C> {
    public static final int ERROR_NO_NETWORK = -800;
    public static final int ERROR_SERVER = -1;
    private static final AtomicInteger SEQ = new AtomicInteger();
    protected final List<C> callbacks = new ArrayList<>();

    public synchronized void register(C callback) {
        if (callback != null && !this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    public synchronized void unregister(C callback) {
        this.callbacks.remove(callback);
    }

    protected synchronized List<C> callbackList() {
        return new ArrayList<>(this.callbacks);
    }

    /** Answers with onRequestSuccessed or onRequestFailed on the main thread. */
    protected abstract void onRequestSuccessed(int seq, JceStruct request, JceStruct response);

    protected abstract void onRequestFailed(int seq, int errorCode, JceStruct request);

    protected int send(final JceStruct request) {
        final int seq = SEQ.incrementAndGet();
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                JceStruct response = null;
                int error;
                try {
                    response = exchange(request);
                    error = 0;
                } catch (ServerError e) {
                    error = e.code;
                } catch (Exception e) {
                    XLog.e("BaseEngine", request.getClass().getSimpleName() + " failed", e);
                    error = NetworkState.isAvailable() ? ERROR_SERVER : ERROR_NO_NETWORK;
                }
                final JceStruct answer = response;
                final int code = error;
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            onRequestSuccessed(seq, request, answer);
                        } else {
                            onRequestFailed(seq, code, request);
                        }
                    }
                });
            }
        });
        return seq;
    }

    private static JceStruct exchange(JceStruct request) throws Exception {
        Request packet = new Request();
        packet.cmd = request.getClass().getSimpleName();
        packet.body = encode(request);
        String url = AppConfig.getInstance().getString("jce_server_url", "http://jce.legacy-store.example/jce");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(encode(packet));
        }
        if (conn.getResponseCode() != 200) {
            conn.disconnect();
            throw new ServerError(ERROR_SERVER);
        }
        Response reply = new Response();
        try (InputStream in = conn.getInputStream()) {
            reply.readFrom(new JceInputStream(readAll(in)));
        }
        if (reply.ret != 0) {
            throw new ServerError(reply.ret);
        }
        JceStruct response = (JceStruct) Class.forName(request.getClass().getName().replace("Request", "Response")).newInstance();
        response.readFrom(new JceInputStream(reply.body));
        return response;
    }

    static byte[] encode(JceStruct struct) {
        JceOutputStream os = new JceOutputStream();
        struct.writeTo(os);
        return os.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static final class ServerError extends Exception {
        final int code;

        ServerError(int code) {
            this.code = code;
        }
    }
}
