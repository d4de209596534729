// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: fills a transaction state; failed requests are not reported here.
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.util.HeaderFilter;

public class NBSTransactionStateUtil {
    public static void setRequestMethod(NBSTransactionState state, String method) { state.requestMethod = method; }

    public static void processException(NBSTransactionState state, String url, HeaderFilter headers, Exception e) {}
}
