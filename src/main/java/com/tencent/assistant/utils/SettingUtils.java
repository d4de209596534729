/*
 * Reads and writes flags in the private "assistant_settings" preferences file through the
 * application context. It also compares a stored newest version code with the running app's. Both
 * floating-tip flags read as false until saveFloatingShow sets them.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;

public class SettingUtils {

	private static final String PREF_NAME = "assistant_settings";
	// 浮层提示是否显示过的键值
	private static final String KEY_FLOATING_SHOW = "floating_show";
	private static final String KEY_FLOATING_SHOW_FOR_USERCARE = "floating_show_for_usercare";
	/**
	 * 可升级的条件,版本有更新
	 */
	public static boolean canSelfUpdate()
    {
			int selfVersionCode = DeviceUtils.getSelfVersionCode();
			// A missing key defaults to 0, so no update is reported until a newer version code has
			// been stored.
			return  AppConfig.getInstance().getInt("update_newest_versioncode", 0)>selfVersionCode;
    } 
	/**
	 * Returns exactly canSelfUpdate().
	 */
	public static  boolean isSoftwareSettingPromot() {
		return canSelfUpdate();
	}
	/**
	 * 是否有显示过浮层提示信息
	 */
	public static boolean hasFloatingShow() {
        return getPreferences().getBoolean(KEY_FLOATING_SHOW, false);
    }
	
	/**
	 * 是否有为关怀用户显示过浮层提示信息
	 */
	public static boolean hasFloatingForUserCareShow() {
        return getPreferences().getBoolean(KEY_FLOATING_SHOW_FOR_USERCARE, false);
    }
	/**
	 * 记录已显示过浮层提示信息
	 */
	public static void saveFloatingShow(boolean isForUserCare) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean(KEY_FLOATING_SHOW, true);
		// The user-care flag is written only when the caller asks for it and it is not yet set;
		// nothing here clears it, and both puts are saved by one synchronous commit.
		if(!hasFloatingForUserCareShow() && isForUserCare){
			editor.putBoolean(KEY_FLOATING_SHOW_FOR_USERCARE, true);
		}
		editor.commit();
	}
	private static SharedPreferences getPreferences() {
        Context ctx = AstApp.getInstance().getApplicationContext();
        return ctx.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
	}
}
