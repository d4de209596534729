package download.session;

import download.beans.HttpResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The HTTP side of a session: its client, and reading the answer into memory or, for a download,
 * into the session's temporary file (the one its task keeps for the address) and then its destination.
 */
public abstract class HttpSession extends Session {

	private static final int TIMEOUT = 30 * 1000;

	private DefaultHttpClient client;

	@Override
	protected Session createFallbackSession() {
		return this;
	}

	@Override
	protected Object createClient() {
		if (client == null) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT);
			client = new DefaultHttpClient(params);
		}
		return client;
	}

	/** Where a session adds its headers to a request; plain requests need none. */
	protected void prepareRequest(HttpRequestBase request) {
	}

	@Override
	public long getExpectedSize() {
		HttpResponse response = getStatus().getResponse();
		return response == null || response.getEntity() == null ? -1 : response.getEntity().getContentLength();
	}

	@Override
	public SessionResult fetchResult() {
		SessionResult result = new SessionResult();
		HttpResult status = getStatus();
		HttpResponse response = status.getResponse();
		if (response == null || response.getEntity() == null) {
			result.setErrorCode(-1002);
			return result;
		}
		int code = response.getStatusLine().getStatusCode();
		if (code != 200) {
			result.setErrorCode(code);
			return result;
		}
		try {
			InputStream in = response.getEntity().getContent();
			if (!getRequest().isDownload()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				try {
					for (int n; (n = in.read(buffer)) != -1; ) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				result.setData(out.toByteArray());
				result.setDataLength(out.size());
				result.setErrorCode(0);
				return result;
			}
			File temp = new File(getFileName());
			long size = getExpectedSize();
			SessionListener listener = bindListener();
			if (listener != null) {
				listener.onSize(size);
			}
			result = new FileTransfer(this).copyWithProgress(in, new FileOutputStream(temp), size, 0, listener);
			if (result != null && result.getErrorCode() == 0) {
				if (!moveToDestination(temp)) {
					result.setErrorCode(-1003);
				}
			}
		} catch (IOException e) {
			result.setErrorCode(-1003);
		}
		return result;
	}

	@Override
	public void disconnect() {
		if (client != null) {
			client.getConnectionManager().shutdown();
			client = null;
		}
	}
}
