package com.zendalia.asdk_indoor.asdkBase.common.schedule;

/** A task of the SDK's pools, with its name and how it joins a pool. */
public interface HjTask extends Runnable {

    enum LaunchMode {
        ADD_NEW,
        UPDATE_OLD
    }

    LaunchMode getLaunchMode();

    String getName();
}
