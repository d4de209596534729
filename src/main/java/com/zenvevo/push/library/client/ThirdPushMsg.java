package com.zenvevo.push.library.client;

import java.io.Serializable;

/**
 * A pushed message as handed to the app it is for: the server's message id and the body passed
 * through as it came.
 */
public class ThirdPushMsg implements Serializable {
    private static final long serialVersionUID = 1L;
    public String mPassThroughData;
    public String mMsgID;
}
