/*
 * Holds the changing state of one download: its item, destination, status and control codes, byte
 * counts and a derived whole percent. It also starts a DownloadThread for that download. The size
 * and progress setters fetch the shared DownloadManager2 from DownloadManagerHolder the first time
 * they need it and report changes through onDownloadUpdated. Until the holder has a manager, those
 * updates are simply not sent. isReadyToStart reads the control and status codes to decide whether
 * a queued download may run now.
 */
package com.zenlalio.android.app.update.dlpkg;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.zenlalio.android.app.update.dlpkg.databases.DownloadsContract;
import com.zenlalio.android.app.update.message.NetworkUtil2;

public class DownloadInfo
{
    /**
     * Fetched lazily from DownloadManagerHolder. It stays null, and no updates are sent, while the
     * holder returns no manager.
     */
    private DownloadManager2 manager;
    private DownloadItem downloadItem;
    private int control;
    private int status;
    private int visibility;
    private int mID;
    private int mProgress;
    private String destination;
    private long totalSize;
    private long currentBytes;
    private int sourceFlag;
    /**
     * The retry limit is 3 unless changed through setMaxRetries. retryDelay below is 5000 and has
     * no setter in this class.
     */
    private int maxRetries = 3;
    private int retryDelay = 1000*5;

    private DownloadThread thread;

    public DownloadInfo() {
        super();
        this.manager = null;
    }
    public DownloadInfo(DownloadItem downloadItem, String destination,int source) {
        super();

        this.manager = null;
        this.downloadItem = downloadItem;
        this.destination = destination;
        mProgress = 0;
        sourceFlag = source;
    }

    public DownloadItem getDownloadItem() {
        return downloadItem;
    }
    public void setDownloadItem(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }
    public String getDestination() {
        return destination;
    }
    public void setDestination(String destination) {
        this.destination = destination;
    }
    public void start(Handler handler,Context context){
        // Each call builds a new thread that shares the single DownloadStorage instance, and it
        // overwrites the previous thread reference.
        this.thread = new DownloadThread(this,handler,
                DownloadStorage.getInstance(context));
        this.thread.start();
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getProgress() {
        return mProgress;
    }
    public void setTotalSize(long totalSize,boolean updateProvider) {
        this.totalSize = totalSize;
        if(updateProvider){
            // The manager is notified only when the caller passes true. A size change on its own
            // does not recompute mProgress.
            if(this.manager==null) this.manager = DownloadManagerHolder.getManager();
            if(this.manager!=null){
                this.manager.onDownloadUpdated(this);
            }
        }
    }
    public long getTotalSize() {
        return totalSize;
    }

    public int getID() {
        return mID;
    }
    public void setID(int mID) {
        this.mID = mID;
    }
    public Uri getUri(){
        // Appends the row id to the downloads content URI, so id 7 gives CONTENT_URI/7.
        return ContentUris.withAppendedId(DownloadsContract.Downloads.CONTENT_URI, mID);
    }
    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
    public int getVisibility() {
        return visibility;
    }
    public void setCurrentBytes(long currentBytes,boolean notifyUpdate) {
        this.currentBytes = currentBytes;
        //不用每次都通知
        int oldPos = this.mProgress;
        // While the total size is still 0, progress stays at 0 and the division below is never
        // reached.
        if(totalSize == 0){
            this.mProgress = 0;
        }
        else {
            // Integer percent, truncated: 512 of 2048 bytes gives 25, and 2047 of 2048 gives 99.
            // The multiply is done in long, so large byte counts do not overflow before the
            // division.
            this.mProgress = (int) ((this.currentBytes * 100) / totalSize);
        }
        // Listeners hear only of changes in the whole percent, and a change that lands on 100 is
        // not reported from here.
        if(this.mProgress != oldPos){
            if(this.manager==null) this.manager = DownloadManagerHolder.getManager();
            if(this.manager!=null){
                if(this.mProgress!=100) {
                    this.manager.onDownloadUpdated(this);
                }
            }
        }
    }
    public long getCurrentBytes() {
        return currentBytes;
    }
    public void setControl(int control) {
        this.control = control;
    }
    public int getControl() {
        return control;
    }
    public static boolean isStatusSuccess(final int status) {
        // Only 2xx codes count as success, e.g. 200; 199 and 300 do not.
        return (status >= 200 && status < 300);
    }
    /**
     * Returns whether the status is an error.
     */
    public static boolean isStatusError(final int status) {
        // Covers 400 through 599, e.g. 404 and 500.
        return (status >= 400 && status < 600);
    }

    public boolean isReadyToStart(){
        boolean isReady = false;
        // control states 1 and 2 keep the download from starting
        if(this.control==1 ||
                this.control==2){
            return false;
        }
        // Any status other than 190 or 195 leaves isReady false.
        switch(status) {
            case 190:
                isReady = true;
                break;
            case 195:
                // waits for a network connection
                if(NetworkUtil2.isNetworkConnected(DownloadManagerHolder.getContext())){
                    isReady = true;
                }
                break;
        }
        return isReady;
    }
    public int getMaxRetries() {
        return maxRetries;
    }
    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getRetryDelay() {
        return retryDelay;
    }
}
