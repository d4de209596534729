/*
 * Saves and loads a single ConfigSettingBean in StrategyDatabase as JSON text, using the class's
 * simple name as the row type. A save replaces the earlier row of that type, and a load parses it
 * back into a bean.
 */
package com.zenlalio.android.app.update.storage;

import android.database.Cursor;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.app.update.jsonbean.ConfigSettingBean;
import com.zenlalio.android.app.update.util.LogUtil;

@NBSInstrumented
public class PushStrategyStore {

	public static boolean savePushStrategy(StrategyDatabase psdb,
			ConfigSettingBean pushStrategy) {
		// The result is true on every path that returns.
		boolean ret = true;
		// 获取ConfigSettingBean对应的json字符串
		Gson gson = new Gson();
		String msgType = ConfigSettingBean.class.getSimpleName();
		// gson is a fresh, non-null instance, so the instrumented toJson branch is the one taken.
		String msgContent = (!(gson instanceof Gson)) ? gson.toJson(pushStrategy) : NBSGsonInstrumentation.toJson((Gson)gson,pushStrategy);

		// 先删除旧的策略内容，再插入新的
		psdb.deleteByType(msgType);
		psdb.insertStrategy(msgType, msgContent);

		LogUtil.d("AppUpdate",
				"savePushStragegy:  msgContent="
						+ msgContent);
		return ret;
	}

	public static ConfigSettingBean loadPushStrategy(StrategyDatabase psdb) {
		String type = ConfigSettingBean.class.getSimpleName();
		ConfigSettingBean pushStrategy = null;
		Gson gson = new Gson();
		// Only the first matching row is read; when no row exists the method returns null.
		Cursor cs = psdb.queryByType(type);
		if (cs.moveToNext()) {

			// 获取json字符串
			String strContent = cs.getString(cs
					.getColumnIndex(StrategyDatabase.COL_ROW_CONTENT));
			LogUtil.d("AppUpdate", "loadPushStragegy:  strContent="
					+ strContent);
			pushStrategy = (!(gson instanceof Gson)) ? gson.fromJson(strContent,
					ConfigSettingBean.class) : NBSGsonInstrumentation.fromJson(
					(Gson)gson,strContent, ConfigSettingBean.class);
		}
		if (cs != null) {
			cs.close();
		}
		return pushStrategy;
	}

}
