package com.zenvevo.push.library.core.model;

/**
 * Server reply to registering an app, with the registration id it gave.
 */
public class AppRegRsp extends ServerCommand {
    public String AppID;
    public String RegID;
}
