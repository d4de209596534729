package com.zenvevo.push.library.core.model;

/**
 * Server reply to a heartbeat (operation 5); its body may be empty.
 */
public class HeatbeatRsp extends ServerCommand {
}
