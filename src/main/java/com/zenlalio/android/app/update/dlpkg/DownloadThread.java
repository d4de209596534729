package com.zenlalio.android.app.update.dlpkg;

import android.os.Handler;

import com.zenlalio.android.app.update.util.LogUtil;
import com.zenlalio.android.coolmart.utils.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one download over HTTP into its destination, with the space check of DownloadStorage,
 * the progress in its DownloadInfo and the item's MD5 checked. A failed try (HTTP error 5xx or no
 * connection) is tried again after the retry delay, up to the info's retries. At the end the
 * info's status is 200 or the error's code, and the handler gets DownloadManagerImpl's
 * MSG_FINISHED with the info.
 */
class DownloadThread extends Thread {

    private final DownloadInfo info;
    private final Handler handler;
    private final DownloadStorage storage;

    DownloadThread(DownloadInfo info, Handler handler, DownloadStorage storage) {
        super("AppUpdateDownload");
        this.info = info;
        this.handler = handler;
        this.storage = storage;
    }

    @Override
    public void run() {
        for (int attempt = 0; ; attempt++) {
            try {
                info.setStatus(192);
                download();
                info.setStatus(200);
                break;
            } catch (StopRequestException e) {
                LogUtil.d("AppUpdate", "download " + info.getDownloadItem().getUrl() + ": " + e.getMessage());
                info.setStatus(e.getFinalStatus());
                boolean retry = e.getFinalStatus() == 195 || e.getFinalStatus() >= 500 && e.getFinalStatus() < 600;
                if (!retry || attempt >= info.getMaxRetries() || info.getControl() != 0) {
                    break;
                }
                try {
                    Thread.sleep(info.getRetryDelay());
                } catch (InterruptedException ie) {
                    break;
                }
            }
        }
        handler.obtainMessage(DownloadManagerImpl.MSG_FINISHED, info).sendToTarget();
    }

    private void download() throws StopRequestException {
        DownloadItem item = info.getDownloadItem();
        File target = new File(info.getDestination());
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new StopRequestException(492, "cannot create " + parent);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(item.getUrl()).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new StopRequestException(code, "HTTP " + code);
            }
            long total = conn.getContentLength();
            storage.reserveCacheSpace(Math.max(total, 0));
            info.setTotalSize(total, true);
            long done = 0;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (info.getControl() != 0) {
                        throw new StopRequestException(490, "download stopped");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    info.setCurrentBytes(done, true);
                }
            }
        } catch (IOException e) {
            throw new StopRequestException(195, "network: " + e, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        String md5 = item.getFileMd5();
        if (md5 != null && md5.length() > 0 && !md5.equalsIgnoreCase(Md5Util.computeFileMd5(target))) {
            target.delete();
            throw new StopRequestException(489, "MD5 differs for " + item.getUrl());
        }
        if (target.getName().endsWith(".tmp")) {
            String path = target.getPath();
            File done = new File(path.substring(0, path.length() - 4));
            if (!target.renameTo(done)) {
                throw new StopRequestException(492, "cannot rename " + target);
            }
            info.setDestination(done.getPath());
        }
    }
}
