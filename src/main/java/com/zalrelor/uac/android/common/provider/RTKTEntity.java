package com.zalrelor.uac.android.common.provider;

/** The device's sign-in: user, password, uid and refresh ticket, with where it came from. */
public class RTKTEntity {
    private String user;
    private final String pwd;
    private final String uid;
    private final String rtkt;
    private final String source;
    private final String inputAccount;

    public RTKTEntity(String user, String pwd, String uid, String rtkt) {
        this(user, pwd, uid, rtkt, null, null);
    }

    public RTKTEntity(String user, String pwd, String uid, String rtkt, String source, String inputAccount) {
        this.user = user;
        this.pwd = pwd;
        this.uid = uid;
        this.rtkt = rtkt;
        this.source = source;
        this.inputAccount = inputAccount;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUID() {
        return uid;
    }

    public String getRTKT() {
        return rtkt;
    }

    @Override
    public String toString() {
        return "RTKT[user=" + user + ", uid=" + uid + ", source=" + source + "]";
    }
}
