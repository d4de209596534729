/*
 * Mutable holder for an enabled flag, a retry count and a last-check time, with no validation.
 */
package com.zenlalio.android.app.update.util;

public class UpdateStatus {

    private boolean enabled;

    private int retryCount;
    
    /**
     * Holds the last check time read and written through getLastCheckTime and setLastCheckTime.
     */
    private long time;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

	public long getLastCheckTime() {
		return time;
	}
	
	public void setLastCheckTime(long time) {
		this.time = time;
	}


}
