/*
 * Callback for download changes, with a priority for each observer.
 */
package com.zenlalio.android.app.update.dlpkg;

public interface DownloadObserver
{
    void onDownloadChanged(DownloadInfo downloadInfo);

    public int getPriority() ;
}
