/*
 * Server reply to an account command, adding the account and app id.
 */
package com.zenvevo.push.library.core.model;

public class SetAccountRsp extends ServerCommand {

    public String Account;
    public String AppID;
}
