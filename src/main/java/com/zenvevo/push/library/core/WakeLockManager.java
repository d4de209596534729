/*
 * Tracks screen state and holds a partial CPU wake lock for short timed bursts while the screen is
 * off. wakeForCommand picks a duration from the command type, and acquireWakeLock applies it with
 * a rate limit; the single instance shares screenOn, screenChangedTime and lastLockTime across
 * these calls.
 */
package com.zenvevo.push.library.core;

import android.content.Context;
import android.os.PowerManager;

import com.zenvevo.push.library.core.command.ConnectCommand;
import com.zenvevo.push.library.core.command.HeartbeatCommand;
import com.zenvevo.push.library.core.model.OnlinePushMsgRsp;
import com.zenvevo.push.library.core.util.PushLog;

public class WakeLockManager {
    private PowerManager.WakeLock wakeLock;
    private boolean screenOn = true;
    private long screenChangedTime = 0L;
    private long lastLockTime = 0L;
    private WakeLockManager() {}

    public static WakeLockManager getInstance() {
        return WakeLockHolder.instance;
    }

    /**
     * Returns whether the previous state lasted over 1800000 ms (30 minutes); on the first call
     * screenChangedTime is 0, so the elapsed time is the full clock value and the result is true.
     */
    public boolean updateScreenState(boolean screenOn) {
        long screenTimes = System.currentTimeMillis() - this.screenChangedTime;
        if(screenOn) {
            PushLog.d("PushS.WakeLockManager", "screem on time " + screenTimes);
        } else {
            PushLog.d("PushS.WakeLockManager", "screem off time " + screenTimes);
        }

        this.screenOn = screenOn;
        this.screenChangedTime = System.currentTimeMillis();
        return screenTimes > 1800000L;
    }

    public void wakeForCommand(Object o) {
        long wakelockTime = 0L;
        // Connect commands and online messages get 500 ms; a heartbeat gets 200 ms only when the
        // screen state has not changed for over 30 minutes; anything else gets 0, and no lock is
        // taken.
        if(!(o instanceof ConnectCommand) && !(o instanceof OnlinePushMsgRsp)) {
            if(o instanceof HeartbeatCommand && System.currentTimeMillis() - screenChangedTime > 1800000L) {
                wakelockTime = 200L;
            }
        } else {
            wakelockTime = 500L;
        }

        this.acquireWakeLock(wakelockTime);
    }

    public void acquireWakeLock(long wakeTime) {
        if(!this.screenOn && wakeTime > 0L) {
            // Locks of up to 1000 ms are skipped within 180000 ms (3 minutes) of the last one;
            // e.g. a 200 ms heartbeat lock 60 seconds after a 500 ms connect lock is dropped.
            if(wakeTime < 1001L && System.currentTimeMillis() - this.lastLockTime < 180000L) {
                PushLog.d("PushS.WakeLockManager", "lock too quick");
            } else {
                this.lastLockTime = System.currentTimeMillis();
                if(this.wakeLock == null) {
                    // The wake lock keeps only the CPU awake.
                    this.wakeLock = ((PowerManager)PushContext.getInstance().getContext().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Push.Command");
                }

                // Without reference counting, repeated acquires do not stack and one release frees
                // the lock; acquire with a timeout releases it automatically after wakeTime ms.
                this.wakeLock.setReferenceCounted(false);
                this.wakeLock.acquire(wakeTime);
                PushLog.d("PushS.WakeLockManager", "acquireWakeLock with : " + wakeTime);
            }
        }

    }

    public void releaseWakeLock() {
        if(this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            PushLog.d("PushS.WakeLockManager", "releaseWakeLock");
        }

        // Dropping the reference makes the next acquireWakeLock create a new lock.
        this.wakeLock = null;
    }

    public boolean isScreenOn() {
        return this.screenOn;
    }

    private static class WakeLockHolder {
        private static WakeLockManager instance = new WakeLockManager();
    }
}
