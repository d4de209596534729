package qd.tencent.assistant.module;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The apps a new user is offered at the first start ("新用户必备"), but those already installed. */
public class EssentialAppsEngine {
    private static EssentialAppsEngine instance;
    private final List<GetEssentialAppsCallback> callbacks = new ArrayList<>();
    private final List<SimpleAppModel> essentialApps = new ArrayList<>();

    public static synchronized EssentialAppsEngine getInstance() {
        if (instance == null) {
            instance = new EssentialAppsEngine();
        }
        return instance;
    }

    public synchronized void register(GetEssentialAppsCallback callback) {
        if (callback != null && !this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    public synchronized void unregister(GetEssentialAppsCallback callback) {
        this.callbacks.remove(callback);
    }

    /** The essential apps whose package is not among the installed ones given. */
    public synchronized List getEssentialApps(List localApkList) {
        Set<String> installed = new HashSet<>();
        if (localApkList != null) {
            for (Object info : localApkList) {
                installed.add(((LocalApkInfo) info).packageName);
            }
        }
        ArrayList<SimpleAppModel> apps = new ArrayList<>();
        for (SimpleAppModel app : this.essentialApps) {
            if (!installed.contains(app.packageName)) {
                apps.add(app);
            }
        }
        return apps;
    }
}
