package com.zendalia.wanka.ssp.base.core.ad.request;

/**
 * Hands a failed ad request to its task on the main thread.
 */
class ErrorRunnable implements Runnable {
    final AdRequestTask task;
    final String msg;
    final int errorCode;

    ErrorRunnable(AdRequestTask task, String msg, int errorCode) {
        this.task = task;
        this.msg = msg;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        task.onFail(msg, errorCode);
    }
}
