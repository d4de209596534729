package com.miraro.appdata;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenlalio.android.coolmart.download.DownloadContract;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;
import com.zenlalio.android.coolmart.utils.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the byte transfers of the store's download tasks over HTTP: two at a time, resuming a
 * partial file with a Range request, writing progress to the downloads table, and checking the
 * APK's MD5 when the task has one. downloadInfoMap is DownloadDbManager's task map.
 */
public class DownloadTaskManager {
    private static final String TAG = "DownloadTaskManager";
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    private static final long PROGRESS_INTERVAL = 300;

    /** package id -> task */
    public final HashMap<String, DownloadInfo> downloadInfoMap = DownloadDbManager.getInstance().downloadTasks;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /** package id -> transfer in the pool */
    private final Map<String, Transfer> transfers = new ConcurrentHashMap<>();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    private DownloadDbManager db() {
        return DownloadDbManager.getInstance();
    }

    public void bindButton(DownloadStateListener button) {
        db().addListener(button);
    }

    public void addTask(DownloadStateListener button) {
        db().addListener(button);
    }

    public void removeTask(DownloadStateListener button) {
        db().removeListener(button);
    }

    /**
     * Bytes still to fetch for every unfinished task.
     */
    public long getDownloadingSize() {
        long size = 0;
        synchronized (db()) {
            for (DownloadInfo info : downloadInfoMap.values()) {
                if (info.flag == DownloadContract.FLAG_RUNNING) {
                    long total = info.totalBytes > 0 ? info.totalBytes : info.apkSize;
                    if (total > info.currentBytes) {
                        size += total - info.currentBytes;
                    }
                }
            }
        }
        return size;
    }

    /**
     * The APK at path was deleted outside the engine: its finished task is dropped.
     */
    public void onFileDeleted(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        for (DownloadInfo info : db().getTasks()) {
            if (path.equals(info.filePath) && info.flag == DownloadContract.FLAG_FINISHED) {
                db().remove(info);
            }
        }
    }

    public boolean isRunning(String pid) {
        return transfers.containsKey(pid);
    }

    /**
     * Queues the task (status 0) and starts its transfer.
     */
    public void start(Context context, DownloadInfo info) {
        if (transfers.containsKey(info.pid)) {
            return;
        }
        if (info.filePath == null) {
            info.filePath = new File(getApkDir(context), info.pid + "_" + info.versionCode + ".apk").getAbsolutePath();
        }
        if (info.startTime == 0) {
            info.startTime = System.currentTimeMillis();
        }
        info.flag = DownloadContract.FLAG_RUNNING;
        info.status = DownloadContract.STATUS_PENDING;
        info.errorMsg = null;
        db().save(info);
        Transfer transfer = new Transfer(info);
        transfers.put(info.pid, transfer);
        executor.execute(transfer);
    }

    /**
     * Leaves the task in the table with the given status (193 paused, 195/196 waiting), stopping
     * its transfer.
     */
    public void stop(DownloadInfo info, int status) {
        Transfer transfer = transfers.remove(info.pid);
        if (transfer != null) {
            transfer.stopped = true;
        }
        info.status = status;
        db().save(info);
    }

    /**
     * Stops the transfer, deletes the partial file and drops the task.
     */
    public void cancel(DownloadInfo info) {
        Transfer transfer = transfers.remove(info.pid);
        if (transfer != null) {
            transfer.stopped = true;
        }
        info.status = DownloadContract.STATUS_CANCELED;
        if (info.filePath != null) {
            new File(info.filePath).delete();
        }
        db().remove(info);
    }

    public static File getApkDir(Context context) {
        File dir = context.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apk");
        }
        dir.mkdirs();
        return dir;
    }

    private class Transfer implements Runnable {
        final DownloadInfo info;
        volatile boolean stopped;

        Transfer(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            if (stopped) {
                return;
            }
            File file = new File(info.filePath);
            HttpURLConnection connection = null;
            try {
                info.status = DownloadContract.STATUS_RUNNING;
                db().save(info);
                long existing = file.exists() ? file.length() : 0;
                connection = (HttpURLConnection) new URL(info.url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (existing > 0) {
                    connection.setRequestProperty("Range", "bytes=" + existing + "-");
                }
                int code = connection.getResponseCode();
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                if (code != HttpURLConnection.HTTP_OK && !append) {
                    fail("HTTP " + code);
                    return;
                }
                long length = connection.getContentLength();
                if (append) {
                    info.currentBytes = existing;
                    info.totalBytes = length < 0 ? -1 : existing + length;
                } else {
                    info.currentBytes = 0;
                    info.totalBytes = length;
                }
                long lastSave = 0;
                OutputStream out = null;
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (stopped) {
                            return;
                        }
                        // Opened at the first bytes, so a task stopped before any arrive keeps its partial file.
                        if (out == null) {
                            out = new FileOutputStream(file, append);
                        }
                        out.write(buffer, 0, read);
                        info.currentBytes += read;
                        long now = System.currentTimeMillis();
                        if (now - lastSave >= PROGRESS_INTERVAL) {
                            lastSave = now;
                            db().saveProgress(info);
                        }
                    }
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
                if (stopped) {
                    return;
                }
                info.totalBytes = info.currentBytes;
                if (!TextUtils.isEmpty(info.md5) && !info.md5.equalsIgnoreCase(Md5Util.computeFileMd5(file))) {
                    file.delete();
                    info.currentBytes = 0;
                    fail("md5 mismatch");
                    return;
                }
                // A pause or clear during the check (seconds for a large file) took this transfer out: it wins.
                if (!transfers.remove(info.pid, this)) {
                    return;
                }
                info.status = DownloadContract.STATUS_SUCCESS;
                info.flag = DownloadContract.FLAG_FINISHED;
                db().save(info);
            } catch (IOException e) {
                Log.e(TAG, "download " + info.pid + " failed", e);
                if (!stopped) {
                    fail(e.getClass().getSimpleName());
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * A failed transfer stays in the list as paused, with its error, so it can be retried.
         */
        private void fail(String message) {
            if (!transfers.remove(info.pid, this)) {
                return;
            }
            info.numFailed++;
            info.errorMsg = message;
            info.status = DownloadContract.STATUS_PAUSED;
            db().save(info);
        }
    }
}
