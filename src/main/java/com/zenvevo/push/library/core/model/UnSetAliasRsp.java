package com.zenvevo.push.library.core.model;

/**
 * Server reply to removing an app's alias.
 */
public class UnSetAliasRsp extends ServerCommand {
    public String AppID;
}
