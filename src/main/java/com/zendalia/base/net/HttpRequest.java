/*
 * Wraps HttpURLConnection for one request: the constructor fixes the method and URL, the setters
 * adjust compression and timeouts, and send or sendDownload opens the connection. On both paths
 * the task adds headers before the method is set and writes the body for POST. send picks the
 * plain or TLS path from the URL scheme, reads and decodes the whole response, passes status and
 * text to the task's onRecive, and closes everything itself. sendDownload hands the open
 * connection to the download task, which owns reading and closing it.
 */
package com.zendalia.base.net;

import android.text.TextUtils;

import com.zendalia.net.AbstractNetTask.ReqType;
import com.zendalia.base.download.FileDownloadTask;
import com.zendalia.base.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

@NBSInstrumented
public class HttpRequest {

	private URL url;
	private ReqType reqType;
	private boolean isGzipRequest = true;
	private boolean useHttps = false;

	/**
	 * Both timeouts stay at 180000 ms until setTimeouts is called.
	 */
	private int readTimeoutMs = 180000;
	private int connectTimeoutMs = 180000;

	public HttpRequest(ReqType reqType, String urlpath) throws Exception {
		this.reqType = reqType;

		if (TextUtils.isEmpty(urlpath))
			throw new Exception("URL is Empty");

		// The URL must contain a colon, or substring throws. The scheme check is case-sensitive,
		// so only a lowercase "https" prefix selects the TLS path.
		String header = urlpath.substring(0, urlpath.indexOf(":"));

		if (header.equals("https")) {
			useHttps = true;
		}

		url = new URL(urlpath);
	}

	public void setGzipRequest(boolean isGzipRequest) {
		this.isGzipRequest = isGzipRequest;
	}

	public void setTimeouts(int readTimeout, int connectTimeout) {
		this.readTimeoutMs = readTimeout;
		this.connectTimeoutMs = connectTimeout;
	}

	public void send(AbstractNetTask task) throws Exception {
		if (useHttps) {
			sendHttps(task);
		} else {
			sendHttp(task);
		}
	}

	/**
	 * Always uses openConnection, even for https URLs, so the default socket factory applies here.
	 */
	public void sendDownload(FileDownloadTask task) throws Exception {
		HttpURLConnection conn = openConnection();

		// 压缩支持
		if (isGzipRequest) {
			conn.addRequestProperty("Accept-Encoding", "gzip,deflate");
		} else {
			conn.addRequestProperty("Accept-Encoding", "");
		}

		// Headers go in before any body is written, because the connection rejects new request
		// properties once it is connected.
		task.onAddHeaders(conn);

		switch (reqType) {
		case Get:
			conn.setRequestMethod("GET");
			break;
		case Post:
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);

			OutputStream outputStream = null;
			try {
				outputStream = conn.getOutputStream();
				task.getEntity(outputStream);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}

		// The connection is not closed here; download disconnects it in its finally block.
		task.download(conn);

	}

	private void sendHttp(AbstractNetTask task) throws Exception {

		InputStream inputStream = null;
		HttpURLConnection conn = null;
		try {
			conn = openConnection();

			// 压缩支持
			if (isGzipRequest) {
				conn.addRequestProperty("Accept-Encoding", "gzip,deflate");
			} else {
				// With compression off, an empty Accept-Encoding is sent; the TLS path below sends
				// no such header in that case.
				conn.addRequestProperty("Accept-Encoding", "");
			}

			task.onAddHeaders(conn);

			switch (reqType) {
			case Get:
				conn.setRequestMethod("GET");
				break;
			case Post:
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);

				OutputStream outputStream = null;
				try {
					outputStream = conn.getOutputStream();
					task.getEntity(outputStream);
				} catch (Exception e) {
					// Body write failures are rethrown so the calling task reports them.
					throw e;
				} finally {
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				break;
			}

			// For an error status, getInputStream throws an IOException that ends this method, so
			// onRecive is not called.
			int responseCode = conn.getResponseCode();
			inputStream = conn.getInputStream();

			String responses = Utils.decodeInputStream(inputStream,
					conn.getContentEncoding());

			responses = Utils.parseInputString(responses);

			// When the parsed body is empty, the status line text, such as "OK", is passed
			// instead.
			if (TextUtils.isEmpty(responses)) {
				responses = conn.getResponseMessage();
			}
			task.onRecive(responseCode, responses);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * The instrumentation wrapper is applied first, so the timeouts, redirects and charset are set
	 * on the object it returns.
	 */
	private HttpURLConnection openConnection() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation
				.openConnection(url.openConnection());
		conn.setConnectTimeout(connectTimeoutMs);
		conn.setReadTimeout(readTimeoutMs);
		conn.setInstanceFollowRedirects(true);
		conn.addRequestProperty("Accept-Charset", "UTF-8;");
		return conn;
	}

	private void sendHttps(AbstractNetTask task) throws Exception {
		InputStream inputStream = null;
		HttpsURLConnection conn = null;
		try {
			conn = openHttpsConnection();

			// 压缩支持
			if (isGzipRequest) {
				conn.addRequestProperty("Accept-Encoding", "gzip,deflate");
			}

			task.onAddHeaders(conn);

			switch (reqType) {
			case Get:
				conn.setRequestMethod("GET");
				break;
			case Post:
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);

				OutputStream outputStream = null;
				try {
					outputStream = conn.getOutputStream();
					task.getEntity(outputStream);
				} catch (Exception e) {
					throw e;
				} finally {
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}

			int responseCode = conn.getResponseCode();
			inputStream = conn.getInputStream();

			String responses = Utils.decodeInputStream(inputStream,
					conn.getContentEncoding());

			responses = Utils.parseInputString(responses);

			if (TextUtils.isEmpty(responses)) {
				responses = conn.getResponseMessage();
			}

			task.onRecive(responseCode, responses);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private HttpsURLConnection openHttpsConnection() throws IOException,
			NoSuchAlgorithmException, KeyManagementException {
		// The cast holds because this is only reached when the scheme is https.
		HttpsURLConnection conn = (HttpsURLConnection) NBSInstrumentation
				.openConnection(url.openConnection());
		conn.setConnectTimeout(connectTimeoutMs);
		conn.setReadTimeout(readTimeoutMs);

		// 使用系统默认的证书校验和主机名校验
		SSLContext context = SSLContext.getInstance("SSL");
		context.init(null, null, null);
		conn.setSSLSocketFactory(context.getSocketFactory());

		conn.setInstanceFollowRedirects(true);

		conn.addRequestProperty("Accept-Charset", "UTF-8;");
		return conn;
	}

}
