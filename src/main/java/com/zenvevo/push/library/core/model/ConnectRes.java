package com.zenvevo.push.library.core.model;

/**
 * Server reply to the handshake (operation 1).
 */
public class ConnectRes extends ServerCommand {
}
