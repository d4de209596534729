package com.tencent.assistant.module;

import com.qq.AppService.AstApp;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.module.callback.TabDataCallback;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * What the assistant tab shows besides its fixed rows: the legacy store's settings (event 1036,
 * e.g. a newer self-update version). Its callbacks hear of each change.
 */
public class AssistantTabModule implements UIEventListener {
    private static AssistantTabModule instance;
    private final List<TabDataCallback> callbacks = new ArrayList<>();

    public static synchronized AssistantTabModule getInstance() {
        if (instance == null) {
            instance = new AssistantTabModule();
            AstApp.self().getEventDispatcher().addUIEventListener(1036, instance);
        }
        return instance;
    }

    public synchronized void register(TabDataCallback callback) {
        if (callback != null && !this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    public synchronized void unregister(TabDataCallback callback) {
        this.callbacks.remove(callback);
    }

    @Override
    public void handleUIEvent(Message msg) {
        List<TabDataCallback> list;
        synchronized (this) {
            list = new ArrayList<>(this.callbacks);
        }
        for (TabDataCallback callback : list) {
            callback.onTabDataChanged();
        }
    }
}
