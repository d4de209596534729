package com.zendalia.wanka.ssp.base.core.view.webpage;

import com.zendalia.wanka.ssp.base.core.download.listener.DownloadListener;
import com.zendalia.wanka.ssp.base.core.download.model.DownloadTask;

/**
 * A download started from the landing page: when it fails its url leaves the page's list, so a
 * new tap downloads it again.
 */
class WebDownloadListener implements DownloadListener {
    final WebPageView owner;
    final String url;

    WebDownloadListener(WebPageView owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
    }

    @Override
    public void onDownloadFailed(DownloadTask task, int errorCode, String errorMsg) {
        owner.downloadingUrls.remove(url);
    }

    @Override
    public void onDownloadFinished(DownloadTask task) {
    }
}
