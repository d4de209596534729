/*
 * Bound service that reports an app's download state to remote clients whose DownloadCallback
 * objects are held in callbackList. requestAppInfo sends an app-info request and remembers the
 * package under its request number in pendingRequests. On success, a paused, auto-installing
 * download task is created or reused and handed to DownloadActionHelper; on failure, the request
 * number is mapped back to the original package name. Download events 1001, 1004 and 1005 are
 * subscribed on bind, removed on destroy, and turned into statuses 201, 203 and 205. Every status
 * goes through broadcastState.
 */
package zte.com.market.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.callback.GetAppInfoCallback;
import com.tencent.assistant.module.AppInfoModule;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;

import java.util.HashMap;
import java.util.Map;

import zte.com.market.aidl.DownloadCallback;
import zte.com.market.aidl.DownloadServiceBinder;

public class DownLoadIntentService extends Service implements UIEventListener, GetAppInfoCallback {

	/**
	 * Each broadcast must sit between beginBroadcast and finishBroadcast, and kill in onDestroy
	 * drops every client.
	 */
	RemoteCallbackList<DownloadCallback> callbackList = new RemoteCallbackList<DownloadCallback>();
	
	/**
	 *  请求appInfo时，请求序号到包名的映射
	 */
	private Map pendingRequests = new HashMap();
	
	private final DownloadServiceBinder binder =new DownloadServiceStub(this);  

	/**
	 * 
	 *  封装返回给调用方的状态，都经过此接口调用
	 * @param packageName
	 * @param status
	 */
	private void broadcastState(String packageName, int status) {
		int N = callbackList.beginBroadcast(); 
		for (int i=0; i<N; i++) {
			DownloadCallback dc = callbackList.getBroadcastItem(i);
			try {
				// The sign of the status picks the callback: 201 goes to onStateChanged, while
				// -404, -500 and also 0 go to onError.
				if (status > 0) {
					dc.onStateChanged(packageName, status);
				} else {
					// failure
					dc.onError(packageName, status);
				}
			} catch (RemoteException e) {
				// A failing client is only logged, so one dead callback does not stop the rest
				// from receiving the state.
				e.printStackTrace();
			}
		}
		callbackList.finishBroadcast();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		callbackList.kill(); 
		pendingRequests.clear();
		// Removes the three event ids added in onBind, so events no longer reach a destroyed
		// service.
		AstApp.self().getEventController().removeUIEventListener(1001, this);
		AstApp.self().getEventController().removeUIEventListener(1005, this);
		AstApp.self().getEventController().removeUIEventListener(1004, this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {

		// Subscribed on each bind rather than in onCreate; the only removal is in onDestroy.
		AstApp.self().getEventController().addUIEventListener(1001, this);
		AstApp.self().getEventController().addUIEventListener(1005, this);
		AstApp.self().getEventController().addUIEventListener(1004, this);
		return binder;
	}

	final void requestAppInfo(String packageName) {
		// A new module is made per request and registered with this service, so its reply arrives
		// in onGetAppInfoSuccess or onGetAppInfoFail.
		AppInfoModule appinfomodule = new AppInfoModule();
		appinfomodule.register(this);
		try {
			SimpleAppModel app = new SimpleAppModel();
			app.packageName = packageName;
			int reqId = appinfomodule.sendRequest(app);
			// The request number is kept with the package name because a failed reply carries only
			// the number.
			pendingRequests.put(reqId, packageName);
		} catch (Exception e) {
			// Any exception while sending is reported at once as -500, which lands in onError.
			broadcastState(packageName, -500);
		}
	}

	/**
	 * 获取AppInfo回调接口，包括状态变更
	 */
	@Override
	public void onGetAppInfoSuccess(int seq, int state, AppSimpleDetail app) {

		if (app != null) {
			pendingRequests.remove(seq);
			SimpleAppModel model = AppStateHelper.toSimpleAppModel(app);
			DownloadTask2 downloadtask = DownloadManager2.getInstance().findDownloadTask(model);
			//模拟statinfo
			StatInfo st = new StatInfo(model.appId,0,0, null,0);
			// A task is created only when DownloadManager2 has none for this model; it starts
			// PAUSED, installs automatically and shows no notification, while an existing task is
			// reused unchanged.
			if (downloadtask == null) {
				downloadtask = DownloadTask2.create(model, st);  
				downloadtask.downloadState = SimpleDownloadInfo.DownloadState.PAUSED; 
				downloadtask.autoInstall = true;
				downloadtask.setShowNotification(false);
			}
			DownloadActionHelper.getInstance();   
			DownloadActionHelper.addTask(downloadtask);  
			
			// Uses the package name from the reply and passes the callback's state unchanged, so a
			// state of 0 or less still reaches onError.
			broadcastState(app.packageName, state);
		} else {
			// 原始包名
			String originalPackageName = (String) pendingRequests.remove(seq);
			// An empty name means the request number was unknown or already removed, so nothing is
			// broadcast.
			if (!TextUtils.isEmpty(originalPackageName)) {
				broadcastState(originalPackageName, -404);
			}
		}
	}

	@Override
	public void onGetAppInfoFail(int seq, int state) {
		// 原始包名
		String originalPackageName = (String) pendingRequests.remove(seq);
		if (!TextUtils.isEmpty(originalPackageName)) {
			// Forces a non-positive status: 3 becomes -3 and -2 stays -2, so every failure reaches
			// onError.
			broadcastState(originalPackageName, state>0 ? -state : state);
		}
	}

	/************************************************
	 * 3个下载事件监听
	 ***********************************************/
	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		case 1001:  
			if (msg.obj != null) {
				// The message object is turned into a string key to look up the task, e.g. an
				// Integer 7 becomes "7".
				DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask("" + msg.obj);
				if (task != null && !TextUtils.isEmpty(task.packageName)) { // packageName
					broadcastState(task.packageName, 201);  
				}
			}
			break;
		case 1004:
			if (msg.obj != null) {
				DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask("" + msg.obj);
				if (task != null && !TextUtils.isEmpty(task.packageName)) { // packageName
					broadcastState(task.packageName, 203);
				}
			}
			break;
		case 1005:
			if (msg.obj != null) {
				DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask("" + msg.obj);
				if (task != null && !TextUtils.isEmpty(task.packageName)) { // packageName
					broadcastState(task.packageName, 205);
				}
			}
			break;
		default:
			break;
		}
	}
}
