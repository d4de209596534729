package com.zendalia.asdk_indoor.asdkBase.common.listeners;

/**
 * The state of a click's action: 3/4 landing page started/finished, 16-20 download started,
 * downloaded, failed, installed, opened, 32-34 download confirm shown, cancelled, confirmed.
 */
public interface ClickAdStateChangListener {
    void onClickAdStateChang(int state);
}
