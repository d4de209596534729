package com.zenvevo.push.library.core.command;

/**
 * A heartbeat (operation 5) with an empty body.
 */
public class HeartbeatCommand extends PushCommand {
    @Override
    public byte operation() {
        return 5;
    }
}
