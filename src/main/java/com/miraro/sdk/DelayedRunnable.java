/*
 * Runnable base carrying a delay, 0 ms by default; sleep blocks for that long and restores the
 * interrupt flag if interrupted.
 */
package com.miraro.sdk;

public abstract class DelayedRunnable implements Runnable {
    private long delay = 0;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void sleep() {
        try {
            Thread.sleep(this.delay);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
