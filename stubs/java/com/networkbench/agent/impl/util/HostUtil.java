// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: host recording, which records nothing here.
package com.networkbench.agent.impl.util;

public class HostUtil {
    public static void recordHost(String host) {}
}
