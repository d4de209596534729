/*
 * Holds the connection parameters for one push server endpoint: its address, short- and
 * long-connection tokens, heartbeat values, payload encoding and compression settings, and an
 * absolute expiry time. The constructors fill only the address, short token, server heartbeat and
 * message id. All other fields are assigned directly by callers.
 */
package com.zenvevo.push.library.core.model;

public class Node {

    public String mHost;
    public int mPort;
    public String mShortConnectMsgToken;
    public int mServerHeartbeat;

    // token only for long connection
    public String mLongConnectMsgToken;

    /**
     * encode type
     */
    public byte mEncodeType;

    /**
     * encode key
     */
    public String mEncodeKey;

    /**
     * compress type
     */
    public byte mCompressType;

    /**
     * connection wait time
     */
    public long mWaitTime;

    /**
     * connection heartbeat
     */
    public long mHeartbeat;

    /**
     * the expiration of this node , millisecond
     */
    public long mExpirationTime;

    public String mMsgID;


    public Node(String host, int port, String shortConnectMsgToken, int serverHeartbeat) {
        // Delegates with an empty message id, so mMsgID is never null when this constructor is
        // used.
        this(host, port, shortConnectMsgToken, serverHeartbeat, "");
    }

    public Node(String host, int port, String shortConnectMsgToken, int serverHeartbeat, String msgID) {
        mHost = host;
        mPort = port;
        mShortConnectMsgToken = shortConnectMsgToken;
        mServerHeartbeat = serverHeartbeat;
        mMsgID = msgID;
    }

    /**
     * Converts a seconds string into an absolute deadline in epoch milliseconds. For example,
     * "600" gives now + 600000. A null or unparsable value falls back to ten minutes from now.
     */
    public void setExpirationTime(String expirationTime) {
        long EXPIRATION_TIME_DEFAULT = 10 * 60 * 1000;
        long expire;

        try {
            expire = Long.parseLong(expirationTime);
            expire = expire * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            expire = EXPIRATION_TIME_DEFAULT;
        }

        mExpirationTime = expire + System.currentTimeMillis();
    }
}
