// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: hands out a logger that writes to android.util.Log.
package com.networkbench.agent.impl.logging;

import android.util.Log;

public class AgentLogManager {
    private static final AgentLog LOG = new AgentLog() {
        public void error(String message) { Log.e("TingYun", message); }

        public void error(String message, Throwable cause) { Log.e("TingYun", message, cause); }
    };

    public static AgentLog getAgentLog() { return LOG; }
}
