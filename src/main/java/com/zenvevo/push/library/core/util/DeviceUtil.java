package com.zenvevo.push.library.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvevo.push.library.core.PushContext;

import java.util.UUID;

/**
 * The device's push identity: the udid kept under "external_udid" in "push_service" (made once),
 * and the IMEI.
 */
public class DeviceUtil {
    public static synchronized String getDeviceId() {
        Context context = PushContext.getInstance().getContext();
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
        String udid = prefs.getString("external_udid", "");
        if (udid.isEmpty()) {
            udid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("external_udid", udid).commit();
        }
        return udid;
    }

    public static String getIMEI(Context context) {
        return ImeiUtil.getIMEI(context);
    }
}
