/*
 * Plain mutable holder of push message fields with no behaviour; every field is public and starts
 * unset.
 */
package com.zenvevo.push.library.core.protocol.model;

public class MessageInfo {
    public String mPkgName;
    public int mType;
    public int messageType;
    public int status;
    public String appId;
    public String appKey;
    public String token;
    public String content;
    public String alias;
}
