/*
 * Result of a bridge call: a code, which is REQUEST_ERROR until set, and a JsBean message.
 */
package com.zenlalio.android.coolmart.jsbridge.beans;

/**
 * 成功错误参数
 */
public class ClientParam {
	public static final int REQUEST_OK = 0;
	public static final int REQUEST_ERROR = -1;
	public static final int REQUEST_CANCEL = -2;
	/** 返回码 */
	public int rtnCode = REQUEST_ERROR;
	/** 返回消息 */
	public JsBean rtnMsg;

}
