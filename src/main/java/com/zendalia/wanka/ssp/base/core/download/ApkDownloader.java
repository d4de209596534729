package com.zendalia.wanka.ssp.base.core.download;

import com.zendalia.wanka.ssp.base.core.download.listener.DownloadListener2;
import com.zendalia.wanka.ssp.base.core.download.model.DownloadTask;
import com.zendalia.wanka.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.wanka.ssp.base.core.frame.net.NetRequestBase;
import com.zendalia.wanka.ssp.base.core.frame.net.result.NetResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Downloads one task's APK into its file, going on from the bytes already there (Range). Events
 * go to DownloadStateListener by its names: onFinish when the transfer starts, onResume for
 * progress, onPause when the file is complete, onFailed on an error. A pause stops the transfer
 * and keeps the file; a cancel stops it without an event.
 */
public class ApkDownloader extends NetRequestBase {
    private final DownloadTask task;
    private final DownloadListener2 listener;
    private volatile boolean paused;
    private volatile boolean cancelled;

    ApkDownloader(DownloadTask task, DownloadListener2 listener) {
        this.task = task;
        this.listener = listener;
    }

    void pause() {
        paused = true;
    }

    /** Stops the transfer like a pause, but tells nobody: the task is gone. */
    void cancel() {
        cancelled = true;
        pause();
    }

    @Override
    protected AbsNetTask createTask() {
        return new FileTask();
    }

    @Override
    public void handle(NetResult result) {
        task.setFileState(3);
        listener.onPause(task);
    }

    @Override
    public void onError(String msg, int code) {
        task.setFileState(4);
        listener.onFailed(task, code, msg);
    }

    @Override
    public void onComplete() {
        if (cancelled) {
            return;
        }
        if (paused) {
            task.setFileState(2);
            listener.onResume(task);
            return;
        }
        task.setFileState(4);
        listener.onFailed(task, -1280, "网络异常");
    }

    private class FileTask extends AbsNetTask {
        @Override
        protected String getUrl() {
            return task.getDownUrl();
        }

        @Override
        protected void prepare(HttpURLConnection conn) {
            long have = new File(task.getDownPath()).length();
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
                if (task.getETag() != null) {
                    conn.setRequestProperty("If-Range", task.getETag());
                }
            }
        }

        @Override
        protected NetResult read(HttpURLConnection conn, int code) throws IOException {
            File file = new File(task.getDownPath());
            boolean append = code == 206;
            long done = append ? file.length() : 0;
            long length = conn.getContentLengthLong();
            task.setSize((int) (length < 0 ? -1 : done + length));
            task.setETag(conn.getHeaderField("ETag"));
            task.setFileState(1);
            listener.onFinish(task);
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buf = new byte[16384];
                long lastReport = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (paused) {
                        throw new IOException("paused");
                    }
                    out.write(buf, 0, n);
                    done += n;
                    task.setProgress(done);
                    long now = System.currentTimeMillis();
                    if (now - lastReport > 500) {
                        lastReport = now;
                        listener.onResume(task);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return new NetResult(code, null);
        }
    }
}
