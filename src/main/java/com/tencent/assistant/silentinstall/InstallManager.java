package com.tencent.assistant.silentinstall;

/** Silent installs: the space an install needs. */
public class InstallManager {
    /** An install needs room for the unpacked app beside its package: twice the package's size. */
    public static long getRequiredSpace(long apkSize) {
        return apkSize * 2;
    }
}
