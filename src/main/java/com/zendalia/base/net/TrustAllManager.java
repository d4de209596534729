/*
 * Validates certificate chains by delegating each check to the platform's default X509 trust
 * manager, which is built once per instance from the system trust store. CertificateExceptions are
 * rethrown as unchecked IllegalArgumentExceptions, because these overrides declare no checked
 * exception.
 */
package com.zendalia.base.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

	private final X509TrustManager delegate = defaultTrustManager();

	@Override
	public void checkClientTrusted(X509Certificate[] certificates, String s) {
		try {
			delegate.checkClientTrusted(certificates, s);
		} catch (CertificateException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] certificates, String s) {
		try {
			delegate.checkServerTrusted(certificates, s);
		} catch (CertificateException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}

	private static X509TrustManager defaultTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trust anchors.
			factory.init((KeyStore) null);
			// Takes the first X509 manager found. Construction fails with IllegalStateException
			// when there is none or the factory cannot be set up.
			for (TrustManager tm : factory.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}
}
