// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: picks request headers by name.
package com.networkbench.agent.impl.util;

public interface HeaderFilter {
    String getFilterHeader(String[] headers);
}
