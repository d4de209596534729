package com.tencent.assistant.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.event.listener.UIEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The legacy store's UI-event bus: listeners are added per event id, and a sent message is
 * handed to each of them on the main thread.
 */
public class EventDispatcher extends Handler {
    private final Map<Integer, List<UIEventListener>> listeners = new HashMap<>();

    public EventDispatcher() {
        super(Looper.getMainLooper());
    }

    public synchronized void addUIEventListener(int id, UIEventListener listener) {
        if (listener == null) {
            return;
        }
        List<UIEventListener> list = this.listeners.get(id);
        if (list == null) {
            list = new ArrayList<>();
            this.listeners.put(id, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeUIEventListener(int id, UIEventListener listener) {
        List<UIEventListener> list = this.listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        List<UIEventListener> list;
        synchronized (this) {
            List<UIEventListener> registered = this.listeners.get(msg.what);
            if (registered == null) {
                return;
            }
            list = new ArrayList<>(registered);
        }
        for (UIEventListener listener : list) {
            listener.handleUIEvent(msg);
        }
    }
}
