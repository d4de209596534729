// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: a plain WebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
