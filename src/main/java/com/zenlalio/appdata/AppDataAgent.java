/*
 * Static entry point for an event-reporting SDK. Each public method forwards to one shared
 * AgentController, to EventHandler for device identifiers, or to ServerConfig for server
 * selection. The controller is created once when the class loads and is reachable within the
 * package through getAgentController. Upload policy codes 0 to 5 are defined here, with the mixed
 * policy as the default, and isPolicyParamValid checks a code against that list.
 */
package com.zenlalio.appdata;

import android.content.Context;

import com.zenlalio.appdata.object.BaseEvent;
import com.zenlalio.appdata.storage.ServerConfig;

public class AppDataAgent {
	/**
	 * Single controller shared by every static call; its state persists for the life of the class
	 * loader.
	 */
	private static final AgentController mController = new AgentController();
	public static final int UPLOAD_POLICY_REALTIME = 0;
	public static final int UPLOAD_POLICY_BATCH = 1;
	/**
	 * 仅在wifi上传
	 */
	public static final int UPLOAD_POLICY_WIFI_ONLY = 2;
	public static final int UPLOAD_POLICY_INTERVAL = 3;
	public static final int UPLOAD_POLICY_WHILE_INITIALIZE = 4;
	/**
	 * 混合使用
	 */
	public static final int UPLOAD_POLICY_MIX = 5;
	/**
	 * 默认的上传策略
	 */
	public static final int UPLOAD_POLICY_DEFAULT = UPLOAD_POLICY_MIX;
	/**
	 * 上传策略参数的列表
	 */
	private static final int[] UPLOAD_POLICY_TYPE_LIST = new int[] { UPLOAD_POLICY_REALTIME,
			UPLOAD_POLICY_BATCH, UPLOAD_POLICY_WIFI_ONLY, UPLOAD_POLICY_INTERVAL,
			UPLOAD_POLICY_WHILE_INITIALIZE, UPLOAD_POLICY_MIX };

	/**
	 * Initialize, Uninitialize and onUploadTodayData all do the same thing: they ask the
	 * controller to upload today's data.
	 */
	public static void Initialize(Context context) {
		mController.uploadTodayData(context);
	}

	public static void Uninitialize(Context context) {
		mController.uploadTodayData(context);
	}

	/**
	 * Null events are dropped here, so the controller never receives a null event through this
	 * entry point.
	 */
	public static void onEvent(Context context, BaseEvent event) {
		if (event == null) {
			return;
		}
		mController.onEvent(context, event);
	}

	public static void flushImmediately(Context context) {
		mController.flushImmediately(context);
	}

	static AgentController getAgentController() {
		return mController;
	}

	/**
	 * Linear scan of the six policy codes: 5 returns true, while 6 or -1 returns false.
	 */
	static boolean isPolicyParamValid(int uploadPolicy) {
		boolean isValid = false;
		for (int param : UPLOAD_POLICY_TYPE_LIST) {
			if (param == uploadPolicy) {
				isValid = true;
				break;
			}
		}
		return isValid;
	}

	/**
	 * Fixed string, not read from any build setting.
	 */
	public static String getSDKVersion() {
		return "appdata_1.3.7";
	}
	
	public static String getClientId(Context context){
		return EventHandler.getDeviceId2(context);
	}
	
	public static String getImei(Context context){
		return EventHandler.getImei(context);
	}
	
	//交付位置数据给SDK
	public static void setLocation(double longitude,double latitude){
		mController.setLocation(longitude,latitude);
	}
	
	/**
	 * Passes null for both app key and channel id, leaving the controller to handle their absence.
	 */
	public static void initSDK(Context context) {
		initSDK(context, null, null);
	}
	public static void initSDK(Context context, String appKey, String channelId) {
		mController.initSDK(context,appKey,channelId);
	}
	
	public static String getServerUrl(Context context){
		return ServerConfig.getServerUrl(context) ;
	}
	
	public static void setUserInfo(Context context, long uid, String nickname){
		AgentController.setUserInfo(context, uid, nickname);
	}
	
	public static void setDebugMode(boolean mode){
		AgentController.setDebugMode(mode);
	}
	
	public static void setOffcialServer(Context context){
		ServerConfig.setOffcialServer(context) ;
	}
	
	public static void setTestServer(Context context){
		ServerConfig.setTestServer(context) ;
	}
	
	public static void setDevServer(Context context){
		ServerConfig.setDevServer(context) ;
	}
	
	public static void onResume(Context context){
		mController.onResume(context);
	}
	
	public static void onPause(Context context){
		mController.onPause(context);
	}

	public static void onUploadTodayData(Context context){
		mController.uploadTodayData(context);
	}
	public static void setGaryServer(Context context) {
		ServerConfig.setGaryServer(context);
	}
}
