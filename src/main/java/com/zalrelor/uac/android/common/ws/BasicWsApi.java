package com.zalrelor.uac.android.common.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrelor.uac.android.common.util.EncryptUtils;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.SystemUtils;

/** The account web calls of the SDK's screens; each answers its listener on the main thread. */
public class BasicWsApi extends ProtocolBuilder {
    private static final String TAG = "BasicWsApi";
    static final String BASE = "https://passport.vendor.example/uac";
    private final String appId;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface OnLoginListener {
        void onDone(int errcode, String uid, String rtkt);
    }

    public interface OnActivateListener {
        void onDone(int errcode, String account, String uid, String rtkt);
    }

    public interface OnCommonListener {
        void onDone(int result);
    }

    public BasicWsApi(Context context, String appId) {
        this.appId = appId;
        setDeviceId(SystemUtils.getDeviceId(context));
        setDeviceModel(SystemUtils.getDeviceModel());
    }

    public void login(String account, String password, String area, final OnLoginListener listener) {
        final HTTPAgent.Builder body = new HTTPAgent.Builder().put("appid", appId).put("account", account)
                .put("pwd", EncryptUtils.getMD5String(password)).put("area", area);
        post("api/account/login", body, new Done() {
            @Override
            void done(final int rcode, final PostAgent agent) {
                listener.onDone(rcode, agent.getString("uid"), agent.getString("rtkt"));
            }
        });
    }

    public void bindIdCard(String uid, String tkt, String deviceId, String idCard, String realName,
                           final OnCommonListener listener) {
        HTTPAgent.Builder body = new HTTPAgent.Builder().put("appid", appId).put("uid", uid).put("tkt", tkt)
                .put("devid", deviceId).put("idcard", idCard).put("realname", realName);
        post("api/account/bind_idcard", body, new Done() {
            @Override
            void done(int rcode, PostAgent agent) {
                listener.onDone(rcode);
            }
        });
    }

    void activate(String phone, final OnActivateListener listener, final Handler handler) {
        HTTPAgent.Builder body = new HTTPAgent.Builder().put("appid", appId).put("phone", phone);
        post("api/account/easy_activate", body, new Done() {
            @Override
            void done(int rcode, PostAgent agent) {
                listener.onDone(rcode, agent.getString("account"), agent.getString("uid"), agent.getString("rtkt"));
            }
        }, handler);
    }

    private abstract static class Done {
        abstract void done(int rcode, PostAgent agent);
    }

    private void post(String path, HTTPAgent.Builder body, Done done) {
        post(path, body, done, main);
    }

    private void post(final String path, final HTTPAgent.Builder body, final Done done, final Handler handler) {
        Executor.execute(new Executor.RunNoThrowable("[" + path + "]") {
            @Override
            public void rundo() {
                final PostAgent agent = new PostAgent(getBuilder(BASE, path).toString(), body.buildJSON());
                try {
                    agent.execute();
                } catch (Exception e) {
                    LOG.e(TAG, "[" + path + "] failed(Exception)", e);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        done.done(agent.getRcode(), agent);
                    }
                });
            }
        });
    }
}
