package com.zenvevo.push.library.core;

import com.zenvevo.push.library.core.command.AppCommand;
import com.zenvevo.push.library.core.command.SetAliasCommand;
import com.zenvevo.push.library.core.prefs.AppRegistry;
import com.zenvevo.push.library.core.prefs.AppRegistry.AppModel;
import com.zenvevo.push.library.core.util.PushLog;

/**
 * The state of the connection: whether the handshake was answered, when heartbeats went and came
 * back. On the handshake it sends what waits: registrations, then aliases of registered apps.
 */
public class PushStateManager {
    private volatile boolean connected;
    private volatile long heartbeatSent;
    private volatile long heartbeatAnswered;

    private PushStateManager() {
    }

    public static PushStateManager getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized void onConnected() {
        PushLog.logNotice("PushS.PushState", "connected");
        connected = true;
        heartbeatAnswered = System.currentTimeMillis();
        for (AppModel app : AppRegistry.getInstance().apps()) {
            if (app.getRegisterState() != 1) {
                CommandQueue.getInstance().sendCommand(new AppCommand("reg", app));
            } else if (app.getAliasState() == 1) {
                CommandQueue.getInstance().sendCommand(new SetAliasCommand(app));
            }
        }
    }

    synchronized void onDisconnected() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    void onHeartbeatSent() {
        heartbeatSent = System.currentTimeMillis();
    }

    public void onHeartbeatResponse() {
        heartbeatAnswered = System.currentTimeMillis();
    }

    /**
     * True when the last heartbeat has waited more than timeout ms without an answer.
     */
    boolean isHeartbeatMissed(long timeout) {
        return heartbeatSent > heartbeatAnswered && System.currentTimeMillis() - heartbeatSent > timeout;
    }

    public AppModel findApp(String appId) {
        return AppRegistry.getInstance().findAppById(appId);
    }

    private static class InstanceHolder {
        private static PushStateManager instance = new PushStateManager();
    }
}
