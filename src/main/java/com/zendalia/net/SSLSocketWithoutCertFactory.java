/*
 * Supplies Apache HttpClient with TLS sockets from this class's own SSLContext instead of the
 * parent's. One constructor builds a TLS context with the platform's default trust managers, and
 * the other takes a caller's context. Sockets layered over an existing connection are checked with
 * the parent's hostname verifier and closed if that check fails.
 */
package com.zendalia.net;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 
 * 基于自身 SSLContext 创建套接字的 SSLSocketFactory，供 httpClient 处理 https 连接使用
 */
public class SSLSocketWithoutCertFactory extends SSLSocketFactory {
	/**
	 * Created after super returns but before either constructor body runs; the second constructor
	 * replaces it.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");
	
	@SuppressWarnings("deprecation")
	public SSLSocketWithoutCertFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		// The truststore goes only to the parent, and the context built below ignores it, so
		// sockets from this class are not checked against it.
		super(truststore);
		// 使用系统默认的证书校验
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null keystore selects the platform's default trust store.
		tmf.init((KeyStore) null);

		// With no key managers, no client certificate is offered; the null SecureRandom selects
		// the default source.
		sslContext.init(null, tmf.getTrustManagers(), null);
	}
	
	public SSLSocketWithoutCertFactory(SSLContext context) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
	    super((KeyStore) null);
	    this.sslContext = context;
	}
	
	 @Override
	 public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
	            throws IOException, UnknownHostException {
	      SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	      try {
	          // Checks the host against the peer certificate of the new socket.
	          getHostnameVerifier().verify(host, sslSocket);
	      } catch (IOException e) {
	          // Closed before rethrowing, so a socket that fails the check is not left open.
	          sslSocket.close();
	          throw e;
	      }
	      return sslSocket;
	  }

	  @Override
	  public Socket createSocket() throws IOException {
	      // Returns an unconnected socket from the own context; this method does no host check.
	      return sslContext.getSocketFactory().createSocket();
	  }
}
