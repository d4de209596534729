/*
 * Keeps one login record as a JSON string in a system settings value, behind the shared Provider
 * interface. get lazily creates a single instance bound to the application context. getRTKT,
 * clearRTKT and updateUser all go through getLoginString and putLoginString, which read the
 * primary key first and write every value to both the primary and an alternate key. toJson and
 * fromJson map an RTKTEntity to four JSON fields, with the password passed through DESEncoder and
 * the user name as its key. putRTKT and updatePwd store nothing and return true.
 */
package com.zalrelor.uac.android.common.provider;

import android.content.Context;

import com.zalrelor.uac.android.common.util.DESEncoder;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.SettingsUtils;
import com.zalrelor.uac.android.common.util.TextUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SettingsProvider extends BasicProvider {
	private static final String TAG = "SettingsProvider";

	private static final String KEY_LOGIN = "persist.zalrelor.login";
	private static final String COLUMN_USER = "user";
	private static final String COLUMN_PWD = "pwd";
	private static final String COLUMN_UID = "uid";
	private static final String COLUMN_RTKT = "rtkt";
	/**
	 * Shared by every caller; get is synchronized so only one instance is ever created.
	 */
	private static Provider provider = null;
	private Context context = null;
	private SettingsProvider(Context context) {
		this.context = context;
	}
	public static synchronized Provider get(Context ctx) {
		if(null == provider) {
			// Holding the application context rather than the caller's context keeps the
			// long-lived singleton from pinning a short-lived component.
			Context context1 = ctx.getApplicationContext();
			provider = new SettingsProvider(context1);
		}
		
		return provider;
	}

	public RTKTEntity getRTKT() {
		RTKTEntity rtkt = null;
		try{
			String rtktStr = getLoginString();
			// fromJson returns null for an empty or unparsable string, so getRTKT returns null
			// when nothing is stored instead of throwing.
			rtkt = fromJson(rtktStr);
			LOG.i(TAG, "get rtkt (" + rtkt + ")");
		}catch (Throwable t){
			LOG.e(TAG, "get rtkt failed(Throwable)", t);
		}
		
		return rtkt;
	}

	public boolean putRTKT(RTKTEntity rtkt) {
		LOG.w(TAG, "[method:clearRTKT] unsupported, nothing to do");
		return true;
	}

	public boolean clearRTKT() {
		boolean succ = false;
		try{
			// Success needs both a true write and an empty read-back; because getLoginString falls
			// back to the alternate key, the read-back is only empty if the alternate copy was
			// cleared as well.
			succ = putLoginString("") && TextUtils.isEmpty(getLoginString());
			if (succ){
				LOG.i(TAG, "clear rtkt ok");
			}else{
				LOG.e(TAG, "clear rtkt failed");
			}
		}catch (Throwable t){
			LOG.e(TAG, "clear rtkt failed(Throwable)", t);
		}
		
		return succ;
	}

	public boolean updatePwd(String user, String pwd) {
		LOG.w(TAG, "[method:updatePwd] unsupported, nothing to do");
		return true;
	}
	
	public boolean updateUser(String oldUser, String newUser) {
		boolean succ = false;
		try{
			// When nothing is stored, fromJson returns null and setUser throws, which the catch
			// below logs, so the method returns false.
			RTKTEntity rtkt = fromJson(getLoginString());
			rtkt.setUser(newUser);
			// toJson encodes the password again with the new user name as the key, matching how
			// fromJson will decode it on the next read.
			succ = putLoginString(toJson(rtkt));
			if (succ){
				LOG.i(TAG, "[oldUser:" + oldUser + "][newUser:" + newUser + "] update user ok");
			}else{
				LOG.e(TAG, "[oldUser:" + oldUser + "][newUser:" + newUser + "] update user failed");
			}
		}catch (Throwable t){
			LOG.e(TAG, "[oldUser:" + oldUser + "][newUser:" + newUser + "] update user failed(Throwable)", t);
		}
		
		return succ;
	}

	private String getLoginString() {
		String rtktStr = SettingsUtils.getString(context, KEY_LOGIN, "");
		
		// fall back to the value stored under the alternate key
		String rtktStrOld = SettingsUtils.getString(context, "persit.zalrelor.login", "");
		
		
		// A non-empty primary value always wins; for example, primary "" and alternate "{...}"
		// returns the alternate string.
		return TextUtils.isEmpty(rtktStr) ? rtktStrOld : rtktStr; 
	}
	
	private boolean putLoginString(String value) {
		// Only the primary write's result is reported; the alternate write's result does not
		// affect the return value.
		boolean succ = SettingsUtils.putString(context, KEY_LOGIN, value);
		SettingsUtils.putString(context, "persit.zalrelor.login", value);
		return succ;
	}

	private String toJson(RTKTEntity rtkt) {
		JSONObject jObj = null; 
		String json = null;
		
		// A null entity yields a null string rather than an exception.
		if (null == rtkt) {
			LOG.e(TAG, "to json failed(illegal paramter)");
			return json;
		}
		
		String user = rtkt.getUser();
		try {
			jObj = new JSONObject(); 
			KVUtils.put(jObj, COLUMN_USER, user);
			// The user name is the encoding key, so a record can only be decoded with the same
			// user it was written under.
			KVUtils.put(jObj, COLUMN_PWD, DESEncoder.encB64(rtkt.getPwd(), user));
			KVUtils.put(jObj, COLUMN_UID, rtkt.getUID());
			KVUtils.put(jObj, COLUMN_RTKT, rtkt.getRTKT());
			
			json = NBSJSONObjectInstrumentation.toString(jObj);
		} catch (JSONException e) {
			LOG.e(TAG, "[user: " + user + "] to json failed(JSONException)", e);
		}catch (Throwable t){
			LOG.e(TAG, "[user: " + user + "] to json failed(Throwable)", t);
		}
		
		return json;
	}

	private RTKTEntity fromJson(String json) {
		RTKTEntity rtkt = null; 
		
		try {
			if(!TextUtils.isEmpty(json)) {
				JSONObject jObj = NBSJSONObjectInstrumentation.init(json);
				
				String user = KVUtils.get(jObj, COLUMN_USER);
				// Uses the user field from the same JSON as the key, mirroring toJson.
				String pwd = DESEncoder.decB64(KVUtils.get(jObj, COLUMN_PWD), user);
				String uid = KVUtils.get(jObj, COLUMN_UID);
				String rtktStr = KVUtils.get(jObj, COLUMN_RTKT);
				
				rtkt = new RTKTEntity(user, pwd, uid, rtktStr, "coolpad", user);
			}

		} catch (JSONException e) {
			LOG.e(TAG, "[json: " + json + "] from json failed(JSONException)", e);
		}catch (Throwable t){
			LOG.e(TAG, "[json: " + json + "] from json failed(Throwable)", t);
		}
		
		return rtkt;
	}
}
