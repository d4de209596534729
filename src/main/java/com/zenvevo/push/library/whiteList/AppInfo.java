/*
 * A plain data holder pairing an app's package name with its AppID.
 */
package com.zenvevo.push.library.whiteList;

public class AppInfo {

    public String packageName;

    public String AppID;

}
