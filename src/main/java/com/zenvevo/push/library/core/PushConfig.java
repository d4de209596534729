package com.zenvevo.push.library.core;

/**
 * Whether the push service has started and may reconnect by itself (on a network change, a retry or
 * a missed heartbeat).
 */
public class PushConfig {
    private volatile boolean enabled;

    private PushConfig() {
    }

    public static PushConfig getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private static class InstanceHolder {
        private static PushConfig instance = new PushConfig();
    }
}
