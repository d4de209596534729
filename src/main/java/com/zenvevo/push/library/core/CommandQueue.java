package com.zenvevo.push.library.core;

import com.zenvevo.push.library.core.command.PushCommand;
import com.zenvevo.push.library.core.connection.PushRepository;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One worker thread that connects and sends, so commands reach the server in the order they were
 * given; and the push service's preferences.
 */
public class CommandQueue {
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "PushS.CommandQueue");
        t.setDaemon(true);
        return t;
    });
    private PushRepository repository;

    private CommandQueue() {
    }

    public static CommandQueue getInstance() {
        return InstanceHolder.instance;
    }

    public void sendCommand(PushCommand command) {
        WakeLockManager.getInstance().wakeForCommand(command);
        worker.execute(() -> PushClient.getInstance().send(command));
    }

    void execute(Runnable task) {
        worker.execute(task);
    }

    public synchronized PushRepository getRepository() {
        if (repository == null) {
            repository = new PushPreferences(PushContext.getInstance().getContext());
        }
        return repository;
    }

    private static class InstanceHolder {
        private static CommandQueue instance = new CommandQueue();
    }
}
