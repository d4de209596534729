/*
 * Handles downloads the WebView hands off. Each new URL is added to the owner's downloadingUrls,
 * turned into a DownloadTask, queued on DownloadManager2 and remembered in pendingInfo. A URL
 * still in downloadingUrls only shows a toast, and a repeat of the last remembered URL tries to
 * launch the installed app named by that request.
 */
package com.zendalia.wanka.ssp.base.core.view.webpage;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.zendalia.wanka.ssp.base.core.download.DownloadManager2;
import com.zendalia.wanka.ssp.base.core.download.model.DownloadRequest;
import com.zendalia.wanka.ssp.base.core.download.model.DownloadTask;
import com.zendalia.wanka.ssp.base.util.Logger2;
import com.zendalia.wanka.ssp.base.util.SdkContext;

class DownloadHandler implements DownloadListener{
    final WebPageView owner;
    /**
     * Holds only the most recent queued request; each new download replaces it.
     */
    DownloadRequest pendingInfo;

    DownloadHandler(WebPageView view) {
        this.owner = view;
    }


    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {

        // Requests with an empty URL or a non-positive length are dropped without any feedback.
        if(TextUtils.isEmpty(url)||contentLength<=0){
            return;
        }
        if(owner.downloadingUrls.contains(url)) {
            SdkContext.showToast("正在下载...");
            return;
        }else if(pendingInfo!=null&&url.equals(pendingInfo.getUrl())){
            String pkg = pendingInfo.getName();
            if(DownloadManager2.getInstance(owner.context).isAppInstalled(pkg)){
                if(DownloadManager2.getInstance(owner.context).launchApp(pkg, -1)){

                    Logger2.info("WebView 打开 已安装 app--->"+pkg);
                }
            }
            return;
        }

        owner.downloadingUrls.add(url);
        DownloadTask task = owner.createDownloadTask(url);
        DownloadManager2.getInstance(owner.context).addTask(task);

        pendingInfo = new DownloadRequest(url,contentLength);

    }


}
