/*
 * Sends an HTTP POST using the client that the Session base class provides, with either the
 * request's parameter map encoded as a form or raw bytes as the body, and stores the result code
 * on the shared HttpResult before it notifies the listener. A synchronous request runs on the
 * caller's thread. An asynchronous one gets its own thread that also builds and delivers the
 * response and then disconnects. Unlike the GET session, connect makes no reservation in the
 * download config extras and does no cancel check first.
 */
package download.session;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import download.beans.HttpResult;
import download.beans.RequestBean;
import download.beans.ResponseBodyBean;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

@NBSInstrumented
public class HttpPostSession extends HttpSession {

	public HttpPostSession(RequestBean bean){
		setRequest2(bean);
	}
	
	public static Session create(RequestBean bean) {
		return new HttpPostSession(bean);
	}

	@Override
	public boolean connect() {		
		// The form fields come from the request data map; raw bytes are read later inside
		// executePost.
		return startPost(getRequest().getURI(), getRequest().getRequestData());
	}

	public boolean startPost(final String url, final Map<String, String> params){
		 if(getRequest().isSync()){//同步请求
			 executePost(url, params);
		 }else{
		  new Thread(){
		   public void run() {
		    executePost(url, params);		    
		    ResponseBodyBean result = buildResponse();
		    notifyResponse(result);
		    disconnect();
		   };
		  }.start();
		 }
		 // True only means the POST was started or run; the result reaches the caller through the
		 // listener.
		 return true;
		}
	
	
	
	protected void executePost(String url, Map<String, String> params){
		HttpResult result = getStatusBean();
		HttpPost httpPost = null;		
		try {
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			
			// Built before the client check; if no client is available, -100 is reported and
			// nothing is sent.
			httpPost = new HttpPost(url);	
			HttpClient httpClient = (HttpClient) obtainClient(url);
			if (httpClient == null) {
				result.setErrorCode(-100); 
				notifyStatus(result);
				return;
			}
			prepareRequest(httpPost);

			// Fields are sent as a UTF-8 application/x-www-form-urlencoded body.
			if(params != null){
			    Iterator<Entry<String, String>> iter = params.entrySet().iterator();
			    while(iter.hasNext()){
			    	Entry<String, String> entry = iter.next();
			        list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			    }
				httpPost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			}
			byte[] sendData = getSendData();
			// setEntity keeps only the last body, so bytes from getSendData replace the form; e.g.
			// a request with both a map and send bytes posts only the bytes.
			if (sendData != null) {
				httpPost.setEntity(new ByteArrayEntity(sendData));
			}
			HttpResponse response = NBSInstrumentation.execute(httpClient, httpPost);
			result.setResponse(response);
			int statuscode = response.getStatusLine().getStatusCode();
			// Any 2xx counts as success, e.g. 204 / 100 = 2; other statuses are stored unchanged
			// as the error code.
			if(statuscode / 100 == 2){
				result.setErrorCode(0);
				
			}else{				
				result.setErrorCode(statuscode);
				
			}
		} catch (SocketTimeoutException e) {
			result.setErrorCode(-106); 
		}catch (ClientProtocolException e) {
			result.setErrorCode(-100); 
		} catch (IllegalArgumentException e) {
			result.setErrorCode(-100); 
		} catch (IOException e) {
			result.setErrorCode(-102); 
		} catch (Exception e) {
			result.setErrorCode(-102); 
		}	
		// Sent once per call on every path that gets past the client check.
		notifyStatus(result);
	}
}
