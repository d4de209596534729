package com.tencent.assistant.login.model;

/** A signed-in user as the account row shows it. */
public class UserInfo {
    public String nickName;
    public String iconUrl;
}
