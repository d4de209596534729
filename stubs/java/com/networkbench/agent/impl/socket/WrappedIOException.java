// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: an IOException that carries the one it wraps.
package com.networkbench.agent.impl.socket;

import java.io.IOException;

public class WrappedIOException extends IOException {
    private final IOException originalException;

    public WrappedIOException(IOException originalException) {
        super(originalException);
        this.originalException = originalException;
    }

    public IOException getOriginalException() { return originalException; }
}
