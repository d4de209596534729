// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: argument checks.
package com.networkbench.agent.impl.util;

public class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
