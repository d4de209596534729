/*
 * Calls a remote session service over HTTPS for one application id. It can fetch a session for a
 * token, refresh or destroy it, read the token behind it, authenticate it, list and unbind
 * devices, and register or remove a push client id. Each public method builds a log prefix, queues
 * a RunNoThrowable with Executor and returns 0 without reporting the outcome. The queued work
 * sends a JSON body through PostAgent, then in a finally block calls exactly one of the
 * handle*Callback helpers, for success or for error. Those helpers deliver the listener call
 * either through the caller's Handler or on the thread that ran the request. The only state is the
 * inherited device id and model set in the constructor and the appId set by createInstance.
 */
package com.zalrelor.uac.android.api.internal;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.Token;
import com.zalrelor.uac.android.common.util.EncryptUtils;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.SystemUtils;
import com.zalrelor.uac.android.common.ws.HTTPAgent;
import com.zalrelor.uac.android.common.ws.PostAgent;
import com.zalrelor.uac.android.common.ws.ProtocolBuilder;

import java.util.List;

/**
 * Inherits getBuilder, append, setDeviceId and setDeviceModel from ProtocolBuilder and implements
 * the SessionManager calls on top of them.
 */
public class MultiSessionManager extends ProtocolBuilder implements SessionManager {

    private final static String TAG = "MultiSessionManager";

    /**
     * Included in every log prefix and sent as "appid" by getSession; it is null until
     * createInstance assigns it, and nothing here changes it afterwards.
     */
    private String appId = null;

    /**
     * Private, so instances come only from createInstance; it records this device's id and model
     * on the inherited builder state once, before any request can be made.
     */
    private MultiSessionManager(Context context) {
        setDeviceId(SystemUtils.getDeviceId(context));
        setDeviceModel(SystemUtils.getDeviceModel());
    }

    /**
     * Builds the manager and then sets appId on it; the result is typed as the SessionManager
     * interface, so callers see only those methods.
     */
    public static SessionManager createInstance(Context context, String appId) {
        MultiSessionManager manager = new MultiSessionManager(context);
        manager.appId = appId;
        return manager;
    }

    /**
     * Sends every field of the token to the service and reports the session string it returns; the
     * int result is 0 whatever happens, so the listener is the only place where success or failure
     * shows.
     */
    @Override
    public int getSession(final Token token, final Handler handler, final OnSessionListener listener) {
        // Label for the log lines and for the queued task, built from appId and the token's
        // toString.
        final String logp = "[appId:" + appId +
                "][token:" + token + "]";
        LOG.i(TAG, logp + " get session ...");
        Executor.execute(new Executor.RunNoThrowable(logp) {
            @Override
            public void rundo() {
                // Starts at -1 and becomes 0 only once the reply has been read; any exception
                // before that leaves -1, so the finally block reports ErrInfo(-1).
                int rcode = -1;
                String session = null;
                // Taken before the request is built, so the logged millis cover building, sending
                // and reading the reply.
                long timestamp = System.currentTimeMillis();
                try {
                    // Each request uses its own path under the same base passed to getBuilder;
                    // device calls go under devmgr and client id calls under push.
                    Uri.Builder ub = getBuilder("https://passport.vendor.example/uac", "api/session/get_session");
                    HTTPAgent.Builder hb = new HTTPAgent.Builder();
                    append(hb, "appid", appId);
                    append(hb, "openid", token.getOpenId());
                    append(hb, "access_token", token.getAccessToken());
                    append(hb, "refresh_token", token.getRefreshToken());
                    // The two long times are sent as decimal strings, so an expiry of 1500 becomes
                    // "1500".
                    append(hb, "expire_millis", "" + token.getExpireTimeMillis());
                    append(hb, "last_update_millis", "" + token.getLastTimeMillis());
                    // The body is the JSON built from the pairs appended above; ok, getRcode and
                    // getString are read only after execute has run.
                    PostAgent agent = new PostAgent(ub.toString(), hb.buildJSON());
                    agent.execute();
                    long millis = System.currentTimeMillis() - timestamp;
                    // On a failed reply the agent's own code is kept in rcode and reaches the
                    // listener inside ErrInfo.
                    if (!agent.ok()) {
                        rcode = agent.getRcode();
                        LOG.e(TAG, logp + "[millis:" + millis + "]"
                                + " get session failed(" + rcode + ")");
                    } else {
                        // Read before rcode is set to 0, so an exception while reading still ends
                        // on the error path.
                        session = agent.getString("session");
                        rcode = 0;
                        LOG.i(TAG, logp + "[millis:" + millis + "]"
                                + " get session ok(" + session + ")");
                    }
                } catch (Exception e) {
                    // The elapsed time is still logged alongside the exception; rcode keeps its
                    // starting -1.
                    long millis = System.currentTimeMillis() - timestamp;
                    LOG.e(TAG, logp + "[millis:" + millis + "]"
                            + " get session failed(Exception)", e);
                } finally {
                    // Runs after both the normal and the exception path, so one callback helper is
                    // called per request; with rcode 0 the listener gets the session, otherwise
                    // the error code.
                    if (rcode == 0) {
                        handleSessionCallback(session, handler, listener);
                    } else {
                        handleErrorCallback(new ErrInfo(rcode), handler, listener);
                    }
                }
            }
        });
        // Returned before the request's outcome is known; it carries no result.
        return 0;
    }

    /**
     * Same flow as getSession, but it sends the existing session and a password hash and reports
     * the new session string from the reply.
     */
    @Override
    public int refreshSession(String session, String password, final Handler handler, final OnSessionListener listener) {
        // Hashed here on the caller's thread with EncryptUtils.getMD5String, so only the hash is
        // captured by the task and sent as "pwd".
        final String pwd = EncryptUtils.getMD5String(password);
        // The final copy lets the task reach the caller's session even though rundo declares its
        // own local named session for the reply.
        final String sid = session;
        final String logp = "[appId:" + appId +
                "][session:" + sid + "]";
        LOG.i(TAG, logp + " refresh session ...");
        Executor.execute(new Executor.RunNoThrowable(logp) {
            @Override
            public void rundo() {
                int rcode = -1;
                String session = null;
                long timestamp = System.currentTimeMillis();
                try {
                    Uri.Builder ub = getBuilder("https://passport.vendor.example/uac", "api/session/refresh_session");
                    HTTPAgent.Builder hb = new HTTPAgent.Builder();
                    append(hb, "session", sid);
                    append(hb, "pwd", pwd);
                    PostAgent agent = new PostAgent(ub.toString(), hb.buildJSON());
                    agent.execute();
                    long millis = System.currentTimeMillis() - timestamp;
                    if (!agent.ok()) {
                        rcode = agent.getRcode();;
                        LOG.e(TAG, logp + "[millis:" + millis + "]"
                                + " refresh session failed(" + rcode + ")");
                    } else {
                        // Replaces the null local; this value, not the one passed in, is what
                        // handleSessionCallback delivers.
                        session = agent.getString("session");
                        rcode = 0;
                        LOG.i(TAG, logp + "[millis:" + millis + "]"
                                + " refresh session ok(" + session + ")");
                    }
                } catch (Exception e) {
                    long millis = System.currentTimeMillis() - timestamp;
                    LOG.e(TAG, logp + "[millis:" + millis + "]"
                            + " refresh session failed(Exception)", e);
                } finally {
                    // With rcode 0 the listener receives the refreshed session; otherwise it
                    // receives the agent's code, or -1 after an exception.
                    if (rcode == 0) {
                        handleSessionCallback(session, handler, listener);
                    } else {
                        handleErrorCallback(new ErrInfo(rcode), handler, listener);
                    }
                }
            }
        });
        return 0;
    }

    /**
     * Ends a session given the session and a password hash; success carries no data, so
     * OnResultListener.onSuccess is the success callback.
     */
    @Override
    public int destroySession(final String session, String password, final Handler handler, final OnResultListener listener) {
        final String pwd = EncryptUtils.getMD5String(password);
        // Kept as sid because rundo declares its own local named session, which would otherwise
        // hide the parameter inside the task.
        final String sid = session;
        final String logp = "[appId:" + appId +
                "][session:" + sid + "]";
        LOG.i(TAG, logp + " destroy session ...");
        Executor.execute(new Executor.RunNoThrowable(logp) {
            @Override
            public void rundo() {
                int rcode = -1;
                String session = null;
                long timestamp = System.currentTimeMillis();
                try {
                    Uri.Builder ub = getBuilder("https://passport.vendor.example/uac", "api/session/destroy_session");
                    HTTPAgent.Builder hb = new HTTPAgent.Builder();
                    append(hb, "session", sid);
                    append(hb, "pwd", pwd);
                    PostAgent agent = new PostAgent(ub.toString(), hb.buildJSON());
                    agent.execute();
                    long millis = System.currentTimeMillis() - timestamp;
                    if (!agent.ok()) {
                        rcode = agent.getRcode();;
                        LOG.e(TAG, logp + "[millis:" + millis + "]"
                                + " destroy session failed(" + rcode + ")");
                    } else {
                        // No field is read from a successful reply; reaching this branch is the
                        // whole result.
                        rcode = 0;
                        LOG.i(TAG, logp + "[millis:" + millis + "]"
                                + " destroy session ok");
                    }
                } catch (Exception e) {
                    long millis = System.currentTimeMillis() - timestamp;
                    LOG.e(TAG, logp + "[millis:" + millis + "]"
                            + " destroy session failed(Exception)", e);
                } finally {
                    if (rcode == 0) {
                        handleResultCallback(handler, listener);
                    } else {
                        handleErrorCallback(new ErrInfo(rcode), handler, listener);
                    }
                }
            }
        });
        return 0;
    }

    /**
     * Asks the service for the token bound to a session and rebuilds a Token from the reply
     * fields.
     */
    @Override
    public int getToken(String session, final Handler handler, final OnTokenListener listener) {
        final String sid = session;
        final String logp = "[appId:" + appId +
                "][session:" + sid + "]";
        LOG.i(TAG, logp + " get token ...");
        Executor.execute(new Executor.RunNoThrowable(logp) {
            @Override
            public void rundo() {
                int rcode = -1;
                Token token = null;
                long timestamp = System.currentTimeMillis();
                try {
                    Uri.Builder ub = getBuilder("https://passport.vendor.example/uac", "api/session/get_token");
                    HTTPAgent.Builder hb = new HTTPAgent.Builder();
                    append(hb, "session", sid);
                    PostAgent agent = new PostAgent(ub.toString(), hb.buildJSON());
                    agent.execute();
                    long millis = System.currentTimeMillis() - timestamp;
                    if (!agent.ok()) {
                        rcode = agent.getRcode();;
                        LOG.e(TAG, logp + "[millis:" + millis + "]"
                                + " get token failed(" + rcode + ")");
                    } else {
                        // The reply keys are the same names getSession sends, mapped back onto the
                        // matching setters; the two times are read as longs rather than strings.
                        token = new Token();
                        token.setAppId(agent.getString("appid"));
                        token.setOpenId(agent.getString("openid"));
                        token.setAccessToken(agent.getString("access_token"));
                        token.setRefreshToken(agent.getString("refresh_token"));
                        token.setExpireTimeMillis(agent.getLong("expire_millis"));
                        token.setLastTimeMillis(agent.getLong("last_update_millis"));
                        // Set only after all six fields are read, so if any getter throws, the
                        // token is discarded and the listener gets ErrInfo(-1) instead of a
                        // half-filled token.
                        rcode = 0;
                        LOG.i(TAG, logp + "[millis:" + millis + "]"
                                + " get token ok(" + token + ")");
                    }
                } catch (Exception e) {
                    long millis = System.currentTimeMillis() - timestamp;
                    LOG.e(TAG, logp + "[millis:" + millis + "]"
                            + " get token failed(Exception)", e);
                } finally {
                    if (rcode == 0) {
                        handleTokenCallback(token, handler, listener);
                    } else {
                        handleErrorCallback(new ErrInfo(rcode), handler, listener);
                    }
                }
            }
        });
        return 0;
    }

    /**
     * Checks a session with the service; only the session is sent, and success reaches onSuccess
     * with no data.
     */
    @Override
    public int authenticate(String session, final Handler handler, final OnResultListener listener) {
        final String sid = session;
        final String logp = "[appId:" + appId +
                "][session:" + sid + "]";
        LOG.i(TAG, logp + " authenticate ...");
        Executor.execute(new Executor.RunNoThrowable(logp) {
            @Override
            public void rundo() {
                int rcode = -1;
                String session = null;
                long timestamp = System.currentTimeMillis();
                try {
                    Uri.Builder ub = getBuilder("https://passport.vendor.example/uac", "api/session/authenticate");
                    HTTPAgent.Builder hb = new HTTPAgent.Builder();
                    append(hb, "session", sid);
                    PostAgent agent = new PostAgent(ub.toString(), hb.buildJSON());
                    agent.execute();
                    long millis = System.currentTimeMillis() - timestamp;
                    if (!agent.ok()) {
                        rcode = agent.getRcode();;
                        LOG.e(TAG, logp + "[millis:" + millis + "]"
                                + " authenticate failed(" + rcode + ")");
                    } else {
                        rcode = 0;
                        LOG.i(TAG, logp + "[millis:" + millis + "]"
                                + " authenticate ok");
                    }
                } catch (Exception e) {
                    long millis = System.currentTimeMillis() - timestamp;
                    LOG.e(TAG, logp + "[millis:" + millis + "]"
                            + " authenticate failed(Exception)", e);
                } finally {
                    if (rcode == 0) {
                        handleResultCallback(handler, listener);
                    } else {
                        handleErrorCallback(new ErrInfo(rcode), handler, listener);
                    }
                }
            }
        });
        return 0;
    }

    /**
     * Fetches the devices tied to a session from a devmgr path; the reply is taken as a list of
     * Bundles.
     */
    @Override
    public int getDeviceList(String session, final Handler handler, final OnDeviceListListener listener) {
        final String sid = session;
        final String logp = "[appId:" + appId +
                "][session:" + sid + "]";
        LOG.i(TAG, logp + " get device list ...");
        Executor.execute(new Executor.RunNoThrowable(logp) {
            @Override
            public void rundo() {
                int rcode = -1;
                List<Bundle> devices = null;
                long timestamp = System.currentTimeMillis();
                try {
                    Uri.Builder ub = getBuilder("https://passport.vendor.example/uac", "api/devmgr/get_device_list");
                    HTTPAgent.Builder hb = new HTTPAgent.Builder();
                    append(hb, "session", sid);
                    PostAgent agent = new PostAgent(ub.toString(), hb.buildJSON());
                    agent.execute();
                    long millis = System.currentTimeMillis() - timestamp;
                    if (!agent.ok()) {
                        rcode = agent.getRcode();;
                        LOG.e(TAG, logp + "[millis:" + millis + "]"
                                + " get device list failed(" + rcode + ")");
                    } else {
                        // Passed to the listener as getBundles returned it, with no copying or
                        // filtering here.
                        devices = agent.getBundles();
                        rcode = 0;
                        LOG.i(TAG, logp + "[millis:" + millis + "]"
                                + " get device list ok(" + devices + ")");
                    }
                } catch (Exception e) {
                    long millis = System.currentTimeMillis() - timestamp;
                    LOG.e(TAG, logp + "[millis:" + millis + "]"
                            + " get device list failed(Exception)", e);
                } finally {
                    if (rcode == 0) {
                        handleDeviceListCallback(devices, handler, listener);
                    } else {
                        handleErrorCallback(new ErrInfo(rcode), handler, listener);
                    }
                }
            }
        });
        return 0;
    }
    
    /**
     * Unbinds one device from a session; like refreshSession and destroySession, it needs the
     * password hash as well.
     */
    @Override
    public int unbindDevice(String session, String password, String deviceId, final Handler handler, final OnResultListener listener) {
        final String pwd = EncryptUtils.getMD5String(password);
        final String sid = session;
        // The final copies of the session and device id are captured by the task and also written
        // into the log prefix, so each log line names the device.
        final String xid = deviceId;
        final String logp = "[appId:" + appId +
                "][session:" + sid +
                "][deviceId:" + xid + "]";
        LOG.i(TAG, logp + " unbind device ...");
        Executor.execute(new Executor.RunNoThrowable(logp) {
            @Override
            public void rundo() {
                int rcode = -1;
                long timestamp = System.currentTimeMillis();
                try {
                    Uri.Builder ub = getBuilder("https://passport.vendor.example/uac", "api/devmgr/unbind");
                    HTTPAgent.Builder hb = new HTTPAgent.Builder();
                    append(hb, "session", sid);
                    // The device id goes out under the key "devid", between the session and the
                    // password hash.
                    append(hb, "devid", xid);
                    append(hb, "pwd", pwd);
                    PostAgent agent = new PostAgent(ub.toString(), hb.buildJSON());
                    agent.execute();
                    long millis = System.currentTimeMillis() - timestamp;
                    if (!agent.ok()) {
                        rcode = agent.getRcode();;
                        LOG.e(TAG, logp + "[millis:" + millis + "]"
                                + " unbind device failed(" + rcode + ")");
                    } else {
                        rcode = 0;
                        LOG.i(TAG, logp + "[millis:" + millis + "]"
                                + " unbind device ok");
                    }
                } catch (Exception e) {
                    long millis = System.currentTimeMillis() - timestamp;
                    LOG.e(TAG, logp + "[millis:" + millis + "]"
                            + " unbind device failed(Exception)", e);
                } finally {
                    if (rcode == 0) {
                        handleResultCallback(handler, listener);
                    } else {
                        handleErrorCallback(new ErrInfo(rcode), handler, listener);
                    }
                }
            }
        });
        return 0;
    }
    
    /**
     * Registers a push client id for an open id; unlike the session calls, it sends no session,
     * password or appId, only these two values.
     */
    @Override
    public int putClientId(String openId, String clientId, final Handler handler, final OnResultListener listener) {
        final String oid = openId;
        final String cid = clientId;
        final String logp ="[appId:" + appId +
                "][openId:" + oid +
                "][clientId:" + cid + "]";
        LOG.i(TAG, logp + " put clientId ...");
        Executor.execute(new Executor.RunNoThrowable(logp) {
            @Override
            public void rundo() {
                int rcode = -1;
                long timestamp = System.currentTimeMillis();
                try {
                    Uri.Builder ub = getBuilder("https://passport.vendor.example/uac", "api/push/put_clientid");
                    HTTPAgent.Builder hb = new HTTPAgent.Builder();
                    // The open id and client id are the whole body; the result is reported through
                    // onSuccess or onError only.
                    append(hb, "openid", oid);
                    append(hb, "clientid", cid);
                    PostAgent agent = new PostAgent(ub.toString(), hb.buildJSON());
                    agent.execute();
                    long millis = System.currentTimeMillis() - timestamp;
                    if (!agent.ok()) {
                        rcode = agent.getRcode();;
                        LOG.e(TAG, logp + "[millis:" + millis + "]"
                                + " put clientId failed(" + rcode + ")");
                    } else {
                        rcode = 0;
                        LOG.i(TAG, logp + "[millis:" + millis + "]"
                                + " put clientId ok");
                    }
                } catch (Exception e) {
                    long millis = System.currentTimeMillis() - timestamp;
                    LOG.e(TAG, logp + "[millis:" + millis + "]"
                            + " put clientId failed(Exception)", e);
                } finally {
                    if (rcode == 0) {
                        handleResultCallback(handler, listener);
                    } else {
                        handleErrorCallback(new ErrInfo(rcode), handler, listener);
                    }
                }
            }
        });
        return 0;
    }
    
    /**
     * Reverse of putClientId: it sends the same two keys to the remove_clientid path and uses the
     * same success and error callbacks.
     */
    @Override
    public int removeClientId(String openId, String clientId, final Handler handler, final OnResultListener listener) {
        final String oid = openId;
        final String cid = clientId;
        final String logp ="[appId:" + appId +
                "][openId:" + oid +
                "][clientId:" + cid + "]";
        LOG.i(TAG, logp + " remove clientId ...");
        Executor.execute(new Executor.RunNoThrowable(logp) {
            @Override
            public void rundo() {
                int rcode = -1;
                long timestamp = System.currentTimeMillis();
                try {
                    Uri.Builder ub = getBuilder("https://passport.vendor.example/uac", "api/push/remove_clientid");
                    HTTPAgent.Builder hb = new HTTPAgent.Builder();
                    append(hb, "openid", oid);
                    append(hb, "clientid", cid);
                    PostAgent agent = new PostAgent(ub.toString(), hb.buildJSON());
                    agent.execute();
                    long millis = System.currentTimeMillis() - timestamp;
                    if (!agent.ok()) {
                        rcode = agent.getRcode();;
                        LOG.e(TAG, logp + "[millis:" + millis + "]"
                                + " remove clientId failed(" + rcode + ")");
                    } else {
                        rcode = 0;
                        LOG.i(TAG, logp + "[millis:" + millis + "]"
                                + " remove clientId ok");
                    }
                } catch (Exception e) {
                    long millis = System.currentTimeMillis() - timestamp;
                    LOG.e(TAG, logp + "[millis:" + millis + "]"
                            + " remove clientId failed(Exception)", e);
                } finally {
                    if (rcode == 0) {
                        handleResultCallback(handler, listener);
                    } else {
                        handleErrorCallback(new ErrInfo(rcode), handler, listener);
                    }
                }
            }
        });
        return 0;
    }

    /**
     * Delivers an error. With a Handler, the call is posted to run on that Handler's thread;
     * without one, it runs at once on the thread that ran the request. A null listener turns
     * either path into a no-op.
     */
    private void handleErrorCallback(final ErrInfo error, Handler handler, final OnErrorListener listener) {
        if (handler != null) {
            handler.post(new Executor.RunNoThrowable() {
                @Override
                public void rundo() {
                    // Checked inside the posted task as well, because the task is posted even when
                    // the listener is null.
                    if (listener != null) {
                            listener.onError(error);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onError(error);
            }
        }
    }

    /**
     * Same delivery rule as handleErrorCallback, passing the session string from getSession or
     * refreshSession to onResult.
     */
    private void handleSessionCallback(final String session, Handler handler, final OnSessionListener listener) {
        if (handler != null) {
            handler.post(new Executor.RunNoThrowable() {
                @Override
                public void rundo() {
                    if (listener != null) {
                        listener.onResult(session);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onResult(session);
            }
        }
    }

    /**
     * Shared by destroySession, authenticate, unbindDevice, putClientId and removeClientId; it
     * calls onSuccess with no argument.
     */
    private void handleResultCallback(Handler handler, final OnResultListener listener) {
        if (handler != null) {
            handler.post(new Executor.RunNoThrowable() {
                @Override
                public void rundo() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * Used only by getToken; the Token built on the request thread is handed over as it is.
     */
    private void handleTokenCallback(final Token token, Handler handler, final OnTokenListener listener) {
        if (handler != null) {
            handler.post(new Executor.RunNoThrowable() {
                @Override
                public void rundo() {
                    if (listener != null) {
                        listener.onResult(token);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onResult(token);
            }
        }
    }

    /**
     * Used only by getDeviceList; the list is captured by the posted task, so when a Handler is
     * given, the listener reads it on the Handler's thread.
     */
    private void handleDeviceListCallback(final List<Bundle> devices, Handler handler, final OnDeviceListListener listener) {
        if (handler != null) {
            handler.post(new Executor.RunNoThrowable() {
                @Override
                public void rundo() {
                    if (listener != null) {
                        listener.onResult(devices);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onResult(devices);
            }
        }
    }

}
