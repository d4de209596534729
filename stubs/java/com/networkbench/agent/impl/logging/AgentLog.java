// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: the agent's logger.
package com.networkbench.agent.impl.logging;

public interface AgentLog {
    void error(String message);

    void error(String message, Throwable cause);
}
