package com.zendalia.data.content.raw.remote;

/**
 * 服务端返回的错误码数据模型
 * 
 * 
 */
public class ErrorCodeModel {

	/**
	 * 错误编码
	 */
	public String errorCode;

}
