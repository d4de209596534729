package com.zenlalio.android.coolmart.common.sp;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;

/**
 * 按名称取得本进程的 SharedPreferences
 */
public class PrefsFactory {

    public static SharedPreferences getSharedPreferences(@NonNull Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
