package com.zenvevo.push.library.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenvevo.push.library.client.PushSettings;
import com.zenvevo.push.library.core.command.AppCommand;
import com.zenvevo.push.library.core.command.ConnectCommand;
import com.zenvevo.push.library.core.command.HeartbeatCommand;
import com.zenvevo.push.library.core.command.PushCommand;
import com.zenvevo.push.library.core.command.SetAliasCommand;
import com.zenvevo.push.library.core.connection.ConnectionController;
import com.zenvevo.push.library.core.connection.PushRepository;
import com.zenvevo.push.library.core.connection.SocketTransport;
import com.zenvevo.push.library.core.model.Node;
import com.zenvevo.push.library.core.prefs.AppRegistry;
import com.zenvevo.push.library.core.prefs.AppRegistry.AppModel;
import com.zenvevo.push.library.core.util.NetworkUtil;
import com.zenvevo.push.library.core.util.PushLog;
import com.zenvevo.push.library.service.PushJobService;

/**
 * The push engine behind PushService: the connection to the push server node named by the
 * application's meta-data "com.zenvevo.push.SERVER" (host:port), the apps' registrations and
 * aliases, and the heartbeat, which PushJobService runs every HeartbeatInterval.
 */
public class PushClient implements ConnectionController {
    private static final String TAG = "PushS.PushClient";
    static final int HEARTBEAT_JOB_ID = 0x7055;
    private final DeviceManager deviceManager = new DeviceManager();
    private CommandInterpreter interpreter;
    private SocketTransport transport;
    private Node node;

    private PushClient() {
    }

    public static PushClient getInstance() {
        return InstanceHolder.instance;
    }

    private Context context() {
        return PushContext.getInstance().getContext();
    }

    /**
     * False when the service was loaded more than 5 times within a minute.
     */
    public boolean canStart() {
        PushRepository repository = CommandQueue.getInstance().getRepository();
        long now = System.currentTimeMillis();
        int loads = now - repository.getTimestamp() < 60000L ? repository.getRetryCount() + 1 : 1;
        if (loads == 1) {
            repository.setTimestamp(now);
        }
        repository.setStatus(loads);
        return loads <= 5;
    }

    public void init() {
        if (interpreter == null) {
            interpreter = new CommandInterpreter();
        }
        connect();
    }

    @Override
    public void connect() {
        CommandQueue.getInstance().execute(this::open);
    }

    private void open() {
        if (transport != null && transport.isOpen()) {
            return;
        }
        if (PushSettings.getInstance(context()).isPushDisabled() || !deviceManager.isEnabled()) {
            PushLog.d(TAG, "connect refused: push disabled, no network or no device id");
            return;
        }
        node = readNode();
        if (node == null) {
            PushLog.e(TAG, "no push server (meta-data com.zenvevo.push.SERVER)");
            return;
        }
        if (interpreter == null) {
            interpreter = new CommandInterpreter();
        }
        SocketTransport t = new SocketTransport(node, interpreter, this::onClosed);
        t.open();
        if (t.isOpen()) {
            transport = t;
            PushLog.logNotice(TAG, "connected to " + node.mHost + ":" + node.mPort);
            write(new ConnectCommand(node.mLongConnectMsgToken));
        }
    }

    private void onClosed() {
        PushStateManager.getInstance().onDisconnected();
        PushLog.logNotice(TAG, "connection closed");
    }

    private Node readNode() {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            String server = info.metaData == null ? null : info.metaData.getString("com.zenvevo.push.SERVER");
            int colon = server == null ? -1 : server.lastIndexOf(':');
            if (colon < 0) {
                return null;
            }
            Node n = new Node(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)), "", 0);
            n.mHeartbeat = HeartbeatInterval.getHeartbeatInterval();
            return n;
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void disconnect() {
        CommandQueue.getInstance().execute(() -> {
            if (transport != null) {
                transport.close();
                transport = null;
            }
            PushStateManager.getInstance().onDisconnected();
        });
    }

    @Override
    public boolean isConnected() {
        return PushStateManager.getInstance().isConnected();
    }

    @Override
    public Node getNode() {
        return node;
    }

    public void manualConnect() {
        connect();
    }

    public void retryPush() {
        if (PushConfig.getInstance().isEnabled()) {
            connect();
        }
    }

    public void onConnectivityChanged() {
        if (!NetworkUtil.isNetworkAvailable()) {
            disconnect();
        } else if (PushConfig.getInstance().isEnabled()) {
            connect();
        }
    }

    /**
     * Schedules the next heartbeat job; with now, also sends a heartbeat (or reconnects when the
     * connection is gone).
     */
    public void keepHeartBeat(boolean now) {
        JobScheduler scheduler = (JobScheduler) context().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(HEARTBEAT_JOB_ID, new ComponentName(context(), PushJobService.class))
                .setMinimumLatency(HeartbeatInterval.getHeartbeatInterval())
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
        if (now) {
            if (isConnected()) {
                PushStateManager.getInstance().onHeartbeatSent();
                CommandQueue.getInstance().sendCommand(new HeartbeatCommand());
            } else {
                retryPush();
            }
        }
    }

    /**
     * Reconnects when the last heartbeat went unanswered for a minute or the connection is gone.
     */
    public void checkHeartBeat() {
        if (PushStateManager.getInstance().isHeartbeatMissed(60000L)) {
            PushLog.logNotice(TAG, "heartbeat missed, reconnect");
            disconnect();
            retryPush();
            return;
        }
        if (!isConnected()) {
            retryPush();
        }
    }

    /** Runs on the command queue's worker. */
    void send(PushCommand command) {
        write(command);
    }

    private void write(PushCommand command) {
        if (transport == null || !transport.send(command.frame(node))) {
            PushLog.d(TAG, "not connected, " + command.getClass().getSimpleName() + " not sent");
            return;
        }
        transport.flush();
    }

    public void registerApp(String appId, String pkgName) {
        addApp(appId, pkgName, true);
    }

    /**
     * Keeps the app; with register it is (re)registered, at once when connected, else on connecting.
     */
    public synchronized void addApp(String appId, String pkgName, boolean register) {
        AppModel app = AppRegistry.getInstance().findAppById(appId);
        if (app == null) {
            app = new AppModel(appId, pkgName);
        }
        app.mPkgName = pkgName;
        if (register) {
            app.setRegisterState(0);
        }
        AppRegistry.getInstance().saveApp(app);
        synchronized (PushStateManager.getInstance()) {
            if (app.getRegisterState() != 1 && isConnected()) {
                CommandQueue.getInstance().sendCommand(new AppCommand("reg", app));
            }
        }
    }

    public void unregisterApp(String appId) {
        AppModel app = AppRegistry.getInstance().findAppById(appId);
        if (app != null) {
            CommandQueue.getInstance().sendCommand(new AppCommand("unReg", app));
        }
    }

    /** Unregisters the apps of a package that was removed. */
    public void removePackage(String pkgName) {
        for (AppModel app : AppRegistry.getInstance().apps()) {
            if (app.mPkgName != null && app.mPkgName.equals(pkgName)) {
                unregisterApp(app.appId);
            }
        }
    }

    /**
     * Keeps the alias as pending; it is sent now when the app is registered and connected, else once
     * it is (CommandInterpreter, PushStateManager).
     */
    public synchronized void setAlias(String appId, String pkgName, String alias) {
        AppModel app = AppRegistry.getInstance().findAppById(appId);
        if (app == null) {
            app = new AppModel(appId, pkgName);
        }
        app.alias = alias;
        app.setAliasState(1);
        AppRegistry.getInstance().saveApp(app);
        synchronized (PushStateManager.getInstance()) {
            if (app.getRegisterState() == 1 && isConnected()) {
                CommandQueue.getInstance().sendCommand(new SetAliasCommand(app));
            }
        }
    }

    public void unsetAlias(String appId, String pkgName, String alias) {
        AppModel app = AppRegistry.getInstance().findAppById(appId);
        if (app != null && app.getRegisterState() == 1) {
            app.alias = alias;
            CommandQueue.getInstance().sendCommand(new AppCommand("unSetAlias", app));
        }
    }

    private static class InstanceHolder {
        private static PushClient instance = new PushClient();
    }
}
