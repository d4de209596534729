package com.zendalia.wanka.ssp.base.core.data.track;

import com.zendalia.wanka.ssp.base.core.frame.event.FrameReadyListener;
import com.zendalia.wanka.ssp.base.core.frame.schedule.ThreadPools;
import com.zendalia.wanka.ssp.base.util.Logger2;
import com.zendalia.wanka.ssp.base.util.SdkContext;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;

/**
 * GETs each tracker url on a pool thread; 2xx and 3xx count as sent. A url that fails is stored
 * for the history upload, which runs after a fresh upload that reached the network. The listener
 * hears onReady on the main thread once all are done.
 */
class TrackUploader implements Runnable {
    private final ArrayList<String> urls;
    private final FrameReadyListener listener;
    private final boolean isHistory;

    TrackUploader(Set<String> urls, FrameReadyListener listener, boolean isHistory) {
        this.urls = new ArrayList<>(urls);
        this.listener = listener;
        this.isHistory = isHistory;
    }

    void upload() {
        ThreadPools.getBackgroundPool().execute(this);
    }

    @Override
    public void run() {
        boolean reached = false;
        for (String url : urls) {
            if (send(url)) {
                reached = true;
            } else if (!isHistory) {
                TrackManager.getInstance().insertTrack(url);
            }
        }
        if (reached && !isHistory) {
            TrackManager.getInstance().uploadHistory();
        }
        if (listener != null) {
            SdkContext.post2(new Runnable() {
                @Override
                public void run() {
                    listener.onReady();
                }
            });
        }
    }

    private static boolean send(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            Logger2.debug("tracker " + code + " : " + url);
            return code >= 200 && code < 400;
        } catch (Exception e) {
            Logger2.warn("监播发送失败 : " + url);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
