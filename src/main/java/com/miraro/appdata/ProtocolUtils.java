package com.miraro.appdata;

import android.content.Context;

import com.zenlalio.android.coolmart.common.utils.PrefUtils;

/**
 * 隐私协议：用户在协议页点"同意"时保存 auto_update_user_set，此后不再显示协议页。
 */
public class ProtocolUtils {
    public static boolean needShowProtocol(Context context) {
        if (PrefUtils.getContext() == null) {
            PrefUtils.init(context);
        }
        return !PrefUtils.getBoolean("auto_update_user_set", false);
    }
}
