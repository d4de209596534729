/*
 * Sends an HTTP GET for a RequestBean using the client that the Session base class provides,
 * writes the outcome as an error code on the session's shared HttpResult, and passes it to the
 * listener. When a file name has been prepared, connect first reserves the URI in the download
 * config extras map and refuses with -107 if the URI is already there. Synchronous requests run on
 * the caller's thread and leave building the response to the caller. Asynchronous ones run on a
 * new thread that also builds and sends the response and then disconnects.
 */
package download.session;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.miraro.log.Logger2;
import download.beans.HttpResult;
import download.beans.RequestBean;
import download.beans.ResponseBodyBean;
import download.config.DownloadConfigManager;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

@NBSInstrumented
public class HttpGetSession extends HttpSession {

	public HttpGetSession(RequestBean bean) {
		// Replaces the default RequestBean that Session starts with.
		setRequest2(bean);
	}
	
	/**
	 * Session.createSession calls this for request type "Get".
	 */
	public static Session create(RequestBean bean){
		return new HttpGetSession(bean);
	}
	
	@Override
	public boolean connect() {
		String uri = getRequest().getURI();
		// The reservation applies only after setFileName has marked the name ready;
		// buildResponse's finally block or setCancel removes it again, but buildResponse leaves it
		// when its code is -107.
		if(isNameReady()){
			DownloadConfigManager downloadConfigManager = DownloadConfigManager.getInstance(getContext().getFilesDir().getAbsolutePath());
			Map<String, String> extras = downloadConfigManager.getExtras();
			// 该地址已在下载中
			if(extras.containsKey(uri)){
				HttpResult result = getStatusBean();
				result.setErrorCode(-107);
				notifyStatus(result);
				return false;
			}else{
				extras.put(uri, uri);
			}
		}	
		return startRequest(uri);
	}

	protected void executeGet(String uri) {
		HttpResult result = getStatusBean();

		// Null unless a subclass overrides createFallbackSession and createClient; in that case
		// -100 is reported and nothing is sent.
		HttpClient httpclient = (HttpClient) obtainClient(uri);
		if (httpclient == null) {
			result.setErrorCode(-100); 
			notifyStatus(result);
			return;
		}

		try {
			HttpGet httpget = new HttpGet(uri);
			if (httpget != null) {
				prepareRequest(httpget);
				HttpResponse response = NBSInstrumentation.execute(httpclient, httpget);
				result.setResponse(response);
				int statuscode = response.getStatusLine().getStatusCode();
        		Logger2.info("HttpGet connectServer()-->statuscode:" + statuscode);
				// Only 200 counts as success; any other status, including other 2xx codes, is
				// stored as the error code itself, so positive codes are HTTP statuses and
				// negative ones are local failures.
				if (statuscode == HttpStatus.SC_OK) {
					result.setErrorCode(0);						
				} else {
					result.setErrorCode(statuscode);
				}
			} else {
				result.setErrorCode(-105);
			}
		} catch (IllegalStateException e) {
			result.setErrorCode(-101);
		} catch (ClientProtocolException e) {
			result.setErrorCode(-100);
		} catch (SocketTimeoutException e) {
			result.setErrorCode(-106);
		} catch (IOException e) {
			result.setErrorCode(-102);
		} catch (Exception e) {
			result.setErrorCode(-105);
		}
		// Each call ends in exactly one status notification, failures included.
		notifyStatus(result);
	}

	public boolean startRequest(final String url) {
		 if(getRequest().isSync()){//同步请求
			 // A cancelled synchronous request skips the GET and returns false.
			 if(isCancel()) return false;
			 executeGet(url);
		 }else{
		  // Order on this thread: GET, then buildResponse reads the body through fetchResult, then
		  // the listener gets the response, then disconnect.
		  new Thread(){
			  public void run() {
				  executeGet(url);
				  HttpResult status = getStatus();
				  ResponseBodyBean result = buildResponse();
				  notifyResponse(result);
				  disconnect();
			  };
		  }.start();
		 }
		 return true;
		}

}
