// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: marks a class the agent rewrote.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
