package com.zalrelor.uac.android.common.provider;

/** A store of the sign-in: the device's refresh ticket (RTKT) and each app's ticket (TKT). */
public interface Provider {
    String getTKT(String appId);

    RTKTEntity getRTKT();

    boolean putRTKT(RTKTEntity rtkt);

    boolean clearRTKT();

    boolean updatePwd(String user, String pwd);

    boolean updateUser(String oldUser, String newUser);
}
