// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: plain URLConnection and HttpClient calls.
package com.networkbench.agent.impl.instrumentation;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;
import java.net.URLConnection;

public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) { return connection; }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException { return client.execute(request); }
}
