package com.zenvevo.push.library.core.model;

/**
 * Server reply to unregistering an app.
 */
public class AppUnRegRsp extends ServerCommand {
    public String AppID;
}
