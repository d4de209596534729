/*
 * Keeps the show/hide state of sixteen fixed red-dot indicators in SharedPreferences, using one
 * file for the state and another for the version last applied to each name. parseRedPointBean
 * turns a server response into beans, and updateDataToRedPointPref copies a bean's state into the
 * state file only when its version differs from the stored one. initRedPointMap loads all sixteen
 * states into a caller's Integer map, saveMapToPref writes such a map back, and isShow maps one
 * value to visible or hidden. States are stored as strings and read back as ints, with anything
 * unparsable counted as 0.
 */
package com.zenlalio.android.coolmart.beans;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenlalio.android.coolmart.MainApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@NBSInstrumented
public class RedPointBean {

	/**
	 * Key under which both preference files store this entry; entries with an empty name are
	 * skipped on update.
	 */
	private String name;
	private String state;
	/**
	 * Compared as an exact string with the stored version, so "2" and "2.0" count as different.
	 */
	private String ver;

	/**
	 * Preferences file holding each indicator's state string, keyed by indicator name.
	 */
	public static final String STATE_PREF = "redPointStatePref";
	/**
	 * Preferences file holding the last version applied per name; it only decides whether a new
	 * state may overwrite the old one.
	 */
	private static final String VER_PREF = "redPointVerPref";
	private static final int SHOW_OK = 1;

	/**
	 * These sixteen names are the only keys initRedPointMap loads; a state stored under any other
	 * name stays in the file but never reaches the map.
	 */
	public static final String RECOMMEND_FIRST = "recommend_first";
	public static final String RECOMMEND_SECOND = "recommend_second";
	public static final String RECOMMEND_THIRD = "recommend_third";
	public static final String RECOMMEND_FOURTH = "recommend_fourth";
	public static final String SOFT_CLASSIFY_FIRST = "soft_classify_first";
	public static final String SOFT_CLASSIFY_SECOND = "soft_classify_second";
	public static final String SOFT_CLASSIFY_THIRD = "soft_classify_third";
	public static final String SOFT_CLASSIFY_FOURTH = "soft_classify_fourth";
	public static final String GAME_RECOMMEND_FIRST = "game_recommend_first";
	public static final String GAME_RECOMMEND_SECOND = "game_recommend_second";
	public static final String GAME_RECOMMEND_THIRD = "game_recommend_third";
	public static final String GAME_RECOMMEND_FOURTH = "game_recommend_fourth";
	public static final String GAME_CLASSIFY_FIRST = "game_classify_first";
	public static final String GAME_CLASSIFY_SECOND = "game_classify_second";
	public static final String GAME_CLASSIFY_THIRD = "game_classify_third";
	public static final String GAME_CLASSIFY_FOURTH = "game_classify_fourth";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	/**
	 * Reads the string value at key from the response object and deserializes it as a JSON array
	 * of beans. Any exception, such as invalid JSON or a missing key, is logged and gives an empty
	 * list rather than null.
	 */
	public static List<RedPointBean> parseRedPointBean(String key,
			String response) {
		List<RedPointBean> list = null;
		try {
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
			Type listType = new TypeToken<List<RedPointBean>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(jsonObject.getString(key), listType);
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<RedPointBean>();
		}
		return list;
	}

	public static void putDataToRedPointPref(Context context, String fileName,
			String key, String value) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a read right after sees the new value.
		preference.edit().putString(key, value).apply();
	}

	public static String getDataFromRedPointPref(Context context,
			String fileName, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				fileName, Context.MODE_PRIVATE);
		// A missing key gives "", which callers depend on: updateDataToRedPointPref calls equals
		// on the result and checkValue turns it into 0.
		String s = sharedPreferences.getString(key, "");
		return s;
	}

	/**
	 * With stored version "3" and a bean at version "4" with state "1", the state file gets "1"
	 * and the version file "4"; a bean still at "3" is ignored, so a state changed locally since
	 * then survives. A name seen for the first time has stored version "", so its state is written
	 * unless the bean's version is also "".
	 */
	public static void updateDataToRedPointPref(Context context,
			List<RedPointBean> redPointList) {
		// A null or empty list leaves both files untouched.
		if (redPointList != null && redPointList.size() != 0) {
			for (RedPointBean bean : redPointList) {
				if (bean != null) {
					String name = bean.getName();
					if (TextUtils.isEmpty(name))
						continue;
					String verFromPref = RedPointBean.getDataFromRedPointPref(
							context, VER_PREF, name);
					// The stored value is never null because of the "" default, so this call
					// cannot throw; a null bean version never matches, so such an entry is
					// rewritten on every update.
					if (!verFromPref.equals(bean.getVer())) {
						RedPointBean.putDataToRedPointPref(context, STATE_PREF,
								name, bean.getState());
						RedPointBean.putDataToRedPointPref(context, VER_PREF,
								name, bean.getVer());
					}
				}
			}
		}
	}

	/**
	 * 按需求，根据data是否为1决定红点的显示或隐藏
	 */
	public static boolean isShow(int data) {
		boolean isShow = false;
		// Only exactly 1 shows the dot; 0, 2 or negative values all hide it.
		if (data == SHOW_OK) {
			isShow = true;
		}
		return isShow;
	}

	/**
	 * 从redPointMap里取值，保存到Pref
	 */
	public static void saveMapToPref(HashMap<String, Integer> redPointMap) {
		if (redPointMap == null || redPointMap.isEmpty()) {
			return;
		}
		Set<Map.Entry<String, Integer>> entrySet = redPointMap.entrySet();
		for (Map.Entry<String, Integer> entry : entrySet) {
			String key = entry.getKey();
			// Unboxing means every map value must be non-null, or this line throws
			// NullPointerException.
			int value = entry.getValue();
			// The application context is used, so callers need not pass one; the int is stored as
			// its decimal string, e.g. 1 becomes "1", which checkValue reads back as 1.
			Context context = MainApplication.getCoolmartApplication();
			RedPointBean.putDataToRedPointPref(context, RedPointBean.STATE_PREF
					, key, String.valueOf(value));
		}

	}

	/**
	 * A null map is ignored. A name never written, or written with a non-numeric state, is loaded
	 * as 0, which isShow reports as hidden.
	 */
	public static void initRedPointMap(Context context,
			HashMap<String, Integer> redPointMap) {
		if (redPointMap == null)
			return;
		// Clearing first leaves the map with exactly these sixteen keys, dropping any others the
		// caller had put in.
		redPointMap.clear();
		redPointMap.put(
				RECOMMEND_FIRST,
		        checkValue(getDataFromRedPointPref(context, STATE_PREF,
						RECOMMEND_FIRST)));
		redPointMap.put(
				RECOMMEND_SECOND,
				checkValue(getDataFromRedPointPref(context, STATE_PREF,
						RECOMMEND_SECOND)));
		redPointMap.put(
		        RECOMMEND_THIRD,
		        checkValue(getDataFromRedPointPref(context, STATE_PREF,
		                RECOMMEND_THIRD)));
		redPointMap.put(
		        RECOMMEND_FOURTH,
		        checkValue(getDataFromRedPointPref(context, STATE_PREF,
		                RECOMMEND_FOURTH)));

		redPointMap.put(SOFT_CLASSIFY_FIRST, checkValue(getDataFromRedPointPref(
				context, STATE_PREF, SOFT_CLASSIFY_FIRST)));
		redPointMap.put(SOFT_CLASSIFY_SECOND, checkValue(getDataFromRedPointPref(
						context, STATE_PREF, SOFT_CLASSIFY_SECOND)));
		redPointMap.put(SOFT_CLASSIFY_THIRD, checkValue(getDataFromRedPointPref(
		        context, STATE_PREF, SOFT_CLASSIFY_THIRD)));
		redPointMap.put(SOFT_CLASSIFY_FOURTH, checkValue(getDataFromRedPointPref(
		                context, STATE_PREF, SOFT_CLASSIFY_FOURTH)));
		
		redPointMap.put(GAME_RECOMMEND_FIRST, checkValue(getDataFromRedPointPref(context,
						STATE_PREF, GAME_RECOMMEND_FIRST)));
		redPointMap.put(GAME_RECOMMEND_SECOND, checkValue(getDataFromRedPointPref(context,
		                STATE_PREF, GAME_RECOMMEND_SECOND)));

		redPointMap.put(GAME_RECOMMEND_THIRD, checkValue(getDataFromRedPointPref(context, STATE_PREF,
		        GAME_RECOMMEND_THIRD)));
		redPointMap.put(GAME_RECOMMEND_FOURTH, checkValue(getDataFromRedPointPref(context, STATE_PREF,
		        GAME_RECOMMEND_FOURTH)));
		
		redPointMap.put(GAME_CLASSIFY_FIRST, checkValue(getDataFromRedPointPref(context, STATE_PREF,
						GAME_CLASSIFY_FIRST)));
		redPointMap.put(GAME_CLASSIFY_SECOND, checkValue(getDataFromRedPointPref(context, STATE_PREF,
		                GAME_CLASSIFY_SECOND)));
		redPointMap.put(GAME_CLASSIFY_THIRD, checkValue(getDataFromRedPointPref(context, STATE_PREF,
		        GAME_CLASSIFY_THIRD)));
		redPointMap.put(GAME_CLASSIFY_FOURTH,
		        checkValue(getDataFromRedPointPref(context, STATE_PREF,
						GAME_CLASSIFY_FOURTH)));
	}
	
	/**
	 * Returns 0 on any parse failure: "" or "abc" give 0, "1" gives 1, and " 1" gives 0 because
	 * parseInt does not trim spaces; a null argument also ends in 0.
	 */
	private static int checkValue(String data) {
		int temp = 0;
		try {
			temp = Integer.parseInt(data);
		} catch (Exception e) {
		}
		return temp;
	}
}
