package com.zendalia.data.content.raw.inner;

/** The server's error body {error_code, error_msg}. */
public class HjErrorResponseModel {
	public int errorCode;
	public String errorMessage;
}
