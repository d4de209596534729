/*
 * Holds the outcome of one HTTP call, an error code plus the response and its body stream, set and
 * read through plain accessors with no checks linking the three.
 */
package download.beans;

import java.io.InputStream;

import org.apache.http.HttpResponse;

public class HttpResult {
	
	/**
	 * Starts at 0 until setErrorCode is called.
	 */
	private int mErrorCode;

	private InputStream inputStream;
	private HttpResponse response;
	
	public int getErrorCode() {
		return mErrorCode;
	}
	
	public void setErrorCode(int aErrorCode) {
		mErrorCode = aErrorCode;
	}
	
	public InputStream getInputStream() {
		return inputStream;
	}
	
	public void setInputStream(InputStream aInputStream) {
		inputStream = aInputStream;
	}
	
	public HttpResponse getResponse() {
		return response;
	}
	
	public void setResponse(HttpResponse aResponse) {
		response = aResponse;
	}
	
}
