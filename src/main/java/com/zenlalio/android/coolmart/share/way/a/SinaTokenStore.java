/*
 * Saves and reloads Weibo SDK token fields in the com_weibo_sdk_android SharedPreferences file,
 * under the keys uid, access_token, refresh_token and expires_in.
 */
package com.zenlalio.android.coolmart.share.way.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.b;

/**
 * 保存 oauth 授权信息，使用SharedPreferences实现
 */
public class SinaTokenStore {

    /**
     * 记录授权信息
     */
    public static void saveToken(Context context, b token) {

        // A null context or token writes nothing; commit writes synchronously on the calling
        // thread.
        if (context == null || token == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        // The values from nu() and nv() are stored under refresh_token and expires_in; loadToken
        // reads them back through cw and A.
        editor.putString("refresh_token", token.nu());
        editor.putLong("expires_in", token.nv());
        editor.commit();
    }

    /**
     * 加载授权信息，每次分配一个新的对象
     */
    public static b loadToken(Context context) {
        if (context == null) {
            return null;
        }
        // Absent keys give empty strings and 0, so a store that was never written still returns a
        // non-null token.
        b token = new b();
        SharedPreferences pref = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND);
        token.setUid(pref.getString("uid", ""));
        token.setToken(pref.getString("access_token", ""));
        token.cw(pref.getString("refresh_token", ""));
        token.A(pref.getLong("expires_in", 0));
        return token;
    }
}
