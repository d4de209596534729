package com.tencent.assistant.module.timer;

import com.tencent.assistant.manager.ErrorHandlerManager;
import com.tencent.assistant.net.NetworkState;

/** On a connectivity change: the network state is read again, its listeners told, and the jobs re-armed once online. */
class ConnectivityChangeTask implements Runnable {
    private final ScheduleJobReceiver receiver;

    ConnectivityChangeTask(ScheduleJobReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        NetworkState.refresh();
        ErrorHandlerManager.getInstance().notifyNetworkChanged();
        if (NetworkState.isNetworkActive()) {
            ScheduleJobReceiver.runScreenOnJobs();
        }
    }
}
