package com.tencent.assistant.lifecycle;

/** Follows the screen it belongs to through resume, pause and destroy. */
public class LifecycleHelper {
    public static final int STATE_NONE = 0;
    public static final int STATE_RESUMED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_DESTROYED = 3;
    private int state = STATE_NONE;

    public void resume() {
        if (this.state != STATE_DESTROYED) {
            this.state = STATE_RESUMED;
        }
    }

    public void pause() {
        if (this.state == STATE_RESUMED) {
            this.state = STATE_PAUSED;
        }
    }

    public void destroy() {
        this.state = STATE_DESTROYED;
    }

    public int getState() {
        return this.state;
    }
}
