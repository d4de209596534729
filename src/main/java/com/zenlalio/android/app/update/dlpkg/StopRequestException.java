/*
 * Thrown to stop a download, carrying the status code it should end with, such as 198 or 199 from
 * DownloadStorage, along with the message and an optional cause.
 */
package com.zenlalio.android.app.update.dlpkg;

public class StopRequestException extends Exception {
    private static final long serialVersionUID = 1L;
    private int mFinalStatus;

    public StopRequestException(int finalStatus, String message) {
        super(message);
        setFinalStatus(finalStatus);
    }

    public StopRequestException(int finalStatus, String message, Throwable cause) {
        super(message, cause);
        setFinalStatus(finalStatus);
    }

    public int getFinalStatus() {
        return this.mFinalStatus;
    }

    public void setFinalStatus(int finalStatus) {
        this.mFinalStatus = finalStatus;
    }
}
