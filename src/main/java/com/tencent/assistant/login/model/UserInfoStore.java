package com.tencent.assistant.login.model;

import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

/** The signed-in user of the store's account. */
public class UserInfoStore {

    /** The nickname, else the user name; the account keeps no avatar, so the icon URL is empty. */
    public static UserInfo getDefaultUserInfo() {
        UserInfo info = new UserInfo();
        String nickName = AccountManager2.getInstance().getNickName();
        info.nickName = nickName.isEmpty() ? AccountManager2.getInstance().getUserName() : nickName;
        info.iconUrl = "";
        return info;
    }
}
