// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: the agent's settings; no Tingyun ID is set, so no cross-process header is added.
package com.networkbench.agent.impl.util;

public class AgentConfig {
    private static final AgentConfig INSTANCE = new AgentConfig();

    public static AgentConfig getInstance() { return INSTANCE; }

    public String getTingyunId() { return null; }

    public boolean isCrossProcessEnabled() { return false; }

    public static String getTingyunIdSuffix() { return ""; }

    public static String encodeTingyunId(String id, String suffix) { return id + suffix; }
}
