package com.zenvevo.push.library.core.model;

/**
 * Server reply to setting an app's alias.
 */
public class SetAliasRsp extends ServerCommand {
    public String AppID;
    public String Alias;
}
