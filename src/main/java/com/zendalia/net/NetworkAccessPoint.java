package com.zendalia.net;

/** The access point a request goes out through: its type and, on WAP, the carrier's proxy. */
public class NetworkAccessPoint {
    public String type = "";
    public boolean isWap = false;
    public String proxyHost = null;
    public String proxyPoint = null;
}
