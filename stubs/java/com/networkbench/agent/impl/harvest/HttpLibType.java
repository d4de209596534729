// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: the HTTP library a request went through.
package com.networkbench.agent.impl.harvest;

public enum HttpLibType {
    OkHttp
}
