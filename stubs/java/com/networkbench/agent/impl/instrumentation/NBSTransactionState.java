// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: the state of one traced request, which is kept but never sent.
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.harvest.HttpLibType;

public class NBSTransactionState {
    HttpLibType httpLibType;
    String requestMethod;

    public void setHttpLibType(HttpLibType httpLibType) { this.httpLibType = httpLibType; }
}
