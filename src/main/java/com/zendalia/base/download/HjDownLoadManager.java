package com.zendalia.base.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.zendalia.base.HjTaskManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs file downloads on the download pool and shows each in a notification; downloads that
 * failed for want of a network are started again by {@link #resume} when it returns.
 */
public class HjDownLoadManager {
    private static final String CHANNEL = "hj_download";
    private static HjDownLoadManager sInstance;

    private final Context mContext;
    private final HjTaskManager mTaskManager;
    private final NotificationManager mNotificationManager;
    private final Map<HjDownloadItem, HjDownloadListener> mItems = new ConcurrentHashMap<HjDownloadItem, HjDownloadListener>();

    private HjDownLoadManager(Context context) {
        mContext = context.getApplicationContext();
        mTaskManager = new HjTaskManager(mContext, HjTaskManager.MOD_DOWNLOAD);
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
    }

    public static synchronized HjDownLoadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HjDownLoadManager(context);
        }
        return sInstance;
    }

    public void download(HjDownloadItem item, final HjDownloadListener listener) {
        mItems.put(item, listener);
        mTaskManager.add(new FileDownloadTask(mContext, item, new HjDownloadListener() {
            @Override
            public void onStart(HjDownloadItem item) {
                setNotificationBuilder(item);
                listener.onStart(item);
            }

            @Override
            public void onProcessing(HjDownloadItem item) {
                setNotificationBuilder(item);
                listener.onProcessing(item);
            }

            @Override
            public void onStop(HjDownloadItem item) {
                setNotificationBuilder(item);
                listener.onStop(item);
            }

            @Override
            public void onFinish(HjDownloadItem item) {
                mItems.remove(item);
                setNotificationBuilder(item);
                listener.onFinish(item);
            }

            @Override
            public void onError(HjDownloadItem item, int errorCode, String message) {
                setNotificationBuilder(item);
                listener.onError(item, errorCode, message);
            }
        }));
    }

    /** Starts again the downloads that have not finished. */
    public void resume() {
        for (Map.Entry<HjDownloadItem, HjDownloadListener> e : mItems.entrySet()) {
            if (e.getKey().getCurrentState() != 1) {
                download(e.getKey(), e.getValue());
            }
        }
    }

    /** Shows the item's state and progress in its notification. */
    public void setNotificationBuilder(HjDownloadItem item) {
        Notification.Builder builder = new Notification.Builder(mContext, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(item.getTitle());
        if (item.getCurrentState() == 5) {
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText("下载完成");
        } else if (item.getCurrentState() == 1) {
            int max = (int) Math.max(item.getCurrentFileSize(), 1);
            builder.setProgress(max, (int) item.getLocalFileSize(), item.getCurrentFileSize() == 0).setContentText("下载中");
        } else {
            builder.setContentText("下载暂停");
        }
        mNotificationManager.notify(item.getDownLoadUrl().hashCode(), builder.build());
    }
}
