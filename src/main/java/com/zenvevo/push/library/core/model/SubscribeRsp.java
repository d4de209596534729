package com.zenvevo.push.library.core.model;

/**
 * Server reply to a subscription (operation 3).
 */
public class SubscribeRsp extends ServerCommand {
}
