package com.zendalia.net;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import java.io.IOException;
import java.security.KeyStore;

/**
 * The data SDK's HTTP client: its user agent and timeouts, https through
 * {@link SSLSocketWithoutCertFactory}, and on a carrier WAP access point that access point's proxy.
 */
public class NetworkProxyHttpClient extends DefaultHttpClient {
    private static final int TIMEOUT_MS = 30000;

    public NetworkProxyHttpClient(Context context, String userAgent) {
        super(new ThreadSafeClientConnManager(params(userAgent), schemes()), params(userAgent));
        NetworkAccessPoint ap = new NetworkManager(context).getNetworkAccessPoint();
        if (ap.isWap && !TextUtils.isEmpty(ap.proxyHost)) {
            getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    new HttpHost(ap.proxyHost, Integer.parseInt(ap.proxyPoint)));
        }
    }

    private static HttpParams params(String userAgent) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        HttpProtocolParams.setUserAgent(params, userAgent);
        return params;
    }

    private static SchemeRegistry schemes() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        try {
            registry.register(new Scheme("https", 443, new SSLSocketWithoutCertFactory((KeyStore) null)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return registry;
    }

    /** Executes the request; an I/O failure comes back as the exception it is. */
    public HttpResponse executeSafely(HttpUriRequest request) throws IOException {
        return execute(request);
    }

    public void close() {
        getConnectionManager().shutdown();
    }
}
