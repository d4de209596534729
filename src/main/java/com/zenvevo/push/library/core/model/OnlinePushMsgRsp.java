package com.zenvevo.push.library.core.model;

/**
 * A message pushed while the connection is open.
 */
public class OnlinePushMsgRsp extends PushMsg {
}
