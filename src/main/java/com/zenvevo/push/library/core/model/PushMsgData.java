package com.zenvevo.push.library.core.model;

/**
 * The content of a pushed message: the app it is for and the body handed on to that app.
 */
public class PushMsgData {
    public String AppID;
    public String Body;
}
