/*
 * Base for tasks that send one HTTP request and hand the outcome to the task listener. preExecute
 * checks connectivity and netLevel. onExcute builds the URL from getURL, may append common
 * parameters, and configures and sends an HttpRequest. That request calls back onAddHeaders, then
 * getEntity, then onRecive. Failures at any step go through onNetworkError with one of the
 * negative codes below.
 */
package com.zendalia.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.base.AbstractTask;
import com.zendalia.net.AbstractNetTask.ReqType;
import com.zendalia.net.NetworkManager;
import com.zendalia.utils.CommonInfoProducer;
import com.zendalia.base.utils.LogUtils;
import com.zendalia.base.utils.Utils;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;

public abstract class AbstractNetTask extends AbstractTask {

	private static final String TAG = "AbstractNetTask";
	
	/**
	 * These short timeouts replace the 180000 ms ones when isHotTimeRequest is set.
	 */
	private static final int HTTP_MIN_TIMEOUT_MS = 3000;
	
	private static final int SOCKET_MIN_TIMEOUT_MS = 3000;
	
	private static final int HTTP_TIMEOUT_MS = 180000;
	
	private static final int SOCKET_TIMEOUT_MS = 180000;

	protected boolean isHjRequest = true;
	protected boolean isHotTimeRequest = false;
	protected boolean isGzipRequest = true;
	/**
	 * Highest network type preExecute accepts; a subclass can change it.
	 */
	protected int netLevel = 6;

	/** 网络未连接 **/
	public static final int ERROR_NOT_CONNECT = -1;
	/** 网络连接异常错误 **/
	public static final int ERROR_CONNECT_EXCEPTION = -2;
	/** 未知网络类型 **/
	public static final int ERROR_UNKNOWN_NET_TYPE = -3;
	/** 网络类型不匹配 **/
	public static final int ERROR_NET_TYPE_MISMATCH = -4;
	/** 文件未找到 **/
	public static final int ERROR_FILE_NOT_FOUND = -5;
	/** 解析域名错误 **/
	public static final int ERROR_UNKNOWN_HOST = -6;

	public AbstractNetTask(Context context, boolean removePolicy) {
		super(context, removePolicy);
	}
	
	@Override
	protected boolean preExecute() {
		if(!NetworkManager.isNetworkConnected(mContext)){
			onNetworkError(ERROR_NOT_CONNECT, "没有网络连接");
			return false;
		}else if(NetworkManager.getNetworkType(mContext)>netLevel){
			onNetworkError(ERROR_UNKNOWN_NET_TYPE, "允许的网络等级限制,netLevel : "+netLevel);
			return false;
		}
		return true;
	}

	@Override
	protected void onExcute() {
		String url = getURL();
		// An empty URL ends the run silently: no request is made and no listener is notified.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (isHjRequest) {
			url = CommonInfoProducer.getInstance(mContext)
					.appendCommonParameter(url);
		}
		try {
			HttpRequest request = new HttpRequest(getReqType(),url);
			request.setGzipRequest(isGzipRequest);
			if (isHotTimeRequest) {
				// setTimeouts takes the read timeout first and the connect timeout second.
				request.setTimeouts(HTTP_MIN_TIMEOUT_MS, SOCKET_MIN_TIMEOUT_MS);
			}else {
				request.setTimeouts(HTTP_TIMEOUT_MS, SOCKET_TIMEOUT_MS);
			}
			request.send(AbstractNetTask.this);
		} catch (UnknownHostException e) {
			onNetworkError(ERROR_UNKNOWN_HOST, Utils.readExceptionInfo(e));
			LogUtils.e(TAG, e);
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			LogUtils.e("host","出错了。");
			onNetworkError(ERROR_FILE_NOT_FOUND, Utils.readExceptionInfo(e));
			LogUtils.e(TAG, e);
			e.printStackTrace();
		} catch (Exception e) {
			onNetworkError(ERROR_CONNECT_EXCEPTION, Utils.readExceptionInfo(e));
			LogUtils.e(TAG, e);
			e.printStackTrace();
		} 
	}

	/**
	 * Reports to the inherited listener and marks the run as unsuccessful.
	 */
	private void onNetworkError(int errorCode, String error) {
		mListener.onError(errorCode, error);
		mExcuteSucc = false;
	}
	
	protected abstract ReqType getReqType();
	
	protected abstract String getURL();
	
	protected abstract void onAddHeaders(HttpURLConnection conn);
	
	protected abstract void getEntity(OutputStream out);
	
	/**
	 * Receives the status code and decoded body from HttpRequest and forwards them unchanged.
	 */
	public void onRecive(int code,String value){
		mListener.finish(code, value);
	}
}
