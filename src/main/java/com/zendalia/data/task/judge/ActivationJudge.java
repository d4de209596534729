/*
 * Lets a network task run only until the device is marked active. doJudge returns true while the
 * hj_data_active flag in hj_datasdk_settings is unset or false, and markActive sets that flag to
 * true.
 */
package com.zendalia.data.task.judge;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendalia.net.IHjNetTaskEnableJudge;

/**
 * 是否激活过
 *
 */
public class ActivationJudge implements IHjNetTaskEnableJudge {

	private Context context;
	private SharedPreferences prefs = null;

	public ActivationJudge(Context context){
		this.context = context.getApplicationContext();
		this.prefs = this.context.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
	}

	private boolean isActive(){
		return this.prefs.getBoolean("hj_data_active", false);
	}

	public void markActive(){
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("hj_data_active", true);
		editor.commit();
	}

	@Override
	public boolean doJudge() {
		return !isActive();
	}

}
