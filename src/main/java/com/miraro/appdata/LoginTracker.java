package com.miraro.appdata;

import android.app.Application;
import android.text.TextUtils;

import com.zenlalio.account.api.CPAccountConfig;
import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.appdata.AppDataAgent;
import com.zenlalio.appdata.object.SdkEvent;

/**
 * Records one sign-in attempt (service id, result) and the login pages' views, clicks and
 * results, reported as account-SDK events (type 101) of the analytics agent.
 */
public class LoginTracker {
    private static final String TAG = "LoginTracker";

    private static final long EVENT_PAGE_VIEW = 1001;
    private static final long EVENT_PAGE_CLICK = 1002;
    private static final long EVENT_LOGIN_SUCCESS = 1003;
    private static final long EVENT_LOGIN_ERROR = 1004;
    private static final long EVENT_RESULT = 1005;

    private static volatile LoginTracker sInstance;

    private boolean started;
    private String serviceId;
    private long startTime;

    private LoginTracker() {
    }

    public static LoginTracker getInstance() {
        if (sInstance == null) {
            synchronized (LoginTracker.class) {
                if (sInstance == null) {
                    sInstance = new LoginTracker();
                }
            }
        }
        return sInstance;
    }

    public void start() {
        started = true;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * 新的一次登录开始
     */
    public void reset() {
        startTime = System.currentTimeMillis();
    }

    public void recordSuccess() {
        report(EVENT_RESULT, "result_success", null, "result", "success");
    }

    public void recordCancel() {
        report(EVENT_RESULT, "result_cancel", null, "result", "cancel");
    }

    public void recordError(String errorKey, String msg) {
        SdkEvent event = newEvent(EVENT_RESULT, "result_error", null);
        if (event != null) {
            event.addValue("result", errorKey);
            event.addValue("msg", msg);
            send(event);
        }
    }

    /**
     * 错误码对应的上报键，空错误码为"unknown"
     */
    public String mapErrorCode(String code) {
        return TextUtils.isEmpty(code) ? "unknown" : "error_" + code;
    }

    public void reportPageView(String page, String action) {
        report(EVENT_PAGE_VIEW, page, null, "action", action);
    }

    public void reportPageClick(String page, String action) {
        report(EVENT_PAGE_CLICK, page, null, "action", action);
    }

    public void reportLoginSuccess(String phone, String type, String coolId) {
        report(EVENT_LOGIN_SUCCESS, "login_" + type, coolId, "phone", maskPhone(phone));
    }

    public void reportLoginError(String phone, String type, String errCode, String msg) {
        SdkEvent event = newEvent(EVENT_LOGIN_ERROR, "login_" + type, null);
        if (event != null) {
            event.addValue("phone", maskPhone(phone));
            event.addValue("errCode", errCode);
            event.addValue("msg", msg);
            send(event);
        }
    }

    private void report(long eventId, String name, String uid, String key, String value) {
        SdkEvent event = newEvent(eventId, name, uid);
        if (event != null) {
            event.addValue(key, value);
            send(event);
        }
    }

    private SdkEvent newEvent(long eventId, String name, String uid) {
        Application app = CPAccountConfig.getInstance().getApplication();
        if (!started || app == null) {
            LogUtils.info(TAG, "newEvent: tracker not started, drop " + name);
            return null;
        }
        SdkEvent event = new SdkEvent(app, uid, eventId, name,
                CPAccountConfig.getInstance().getAppSdkVersion(), serviceId, SdkEvent.EVENT_TYPE_ACCOUNT_SDK);
        if (startTime != 0) {
            event.setStartTime(startTime);
            event.setEndTime(System.currentTimeMillis());
        }
        return event;
    }

    private void send(SdkEvent event) {
        AppDataAgent.onEvent(CPAccountConfig.getInstance().getApplication(), event);
    }

    private static String maskPhone(String phone) {
        if (phone != null && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }
}
