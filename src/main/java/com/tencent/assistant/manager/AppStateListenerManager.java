package com.tencent.assistant.manager;

import com.tencent.assistant.AppConst;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The views showing each download key's state; they are held weakly, as list rows come and go. */
public class AppStateListenerManager {
    private static final AppStateListenerManager INSTANCE = new AppStateListenerManager();
    private final Map<String, List<WeakReference<IViewInvalidater>>> views = new HashMap<>();

    public static AppStateListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, IViewInvalidater view) {
        if (key == null || view == null) {
            return;
        }
        List<WeakReference<IViewInvalidater>> list = this.views.get(key);
        if (list == null) {
            list = new ArrayList<>();
            this.views.put(key, list);
        }
        for (WeakReference<IViewInvalidater> ref : list) {
            if (ref.get() == view) {
                return;
            }
        }
        list.add(new WeakReference<>(view));
    }

    public void notifyStateChanged(String key, AppConst.AppState state) {
        List<IViewInvalidater> targets = new ArrayList<>();
        synchronized (this) {
            List<WeakReference<IViewInvalidater>> list = this.views.get(key);
            if (list == null) {
                return;
            }
            for (Iterator<WeakReference<IViewInvalidater>> it = list.iterator(); it.hasNext(); ) {
                IViewInvalidater view = it.next().get();
                if (view == null) {
                    it.remove();
                } else {
                    targets.add(view);
                }
            }
        }
        for (IViewInvalidater view : targets) {
            view.onStateChanged(key, state);
        }
    }
}
