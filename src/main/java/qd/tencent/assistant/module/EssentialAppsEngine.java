package qd.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.GetAppListRequest;
import com.tencent.assistant.protocol.jce.GetAppListResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The apps a new user is offered at the first start ("新用户必备"), but those already installed. */
public class EssentialAppsEngine extends BaseEngine<GetEssentialAppsCallback> {
    /** The store's app list of the new user's essential apps. */
    private static final long CATEGORY_ID = -3;
    private static EssentialAppsEngine instance;
    private final List<SimpleAppModel> essentialApps = new ArrayList<>();

    public static synchronized EssentialAppsEngine getInstance() {
        if (instance == null) {
            instance = new EssentialAppsEngine();
        }
        return instance;
    }

    /** Asks for the store's list of them (GetAppListRequest of CATEGORY_ID); the callbacks are told when it came. */
    public void load() {
        GetAppListRequest request = new GetAppListRequest();
        request.categoryId = CATEGORY_ID;
        send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        synchronized (this) {
            this.essentialApps.clear();
            for (CardItem card : ((GetAppListResponse) response).appList) {
                this.essentialApps.add(new SimpleAppModel(card.appInfo));
            }
        }
        for (GetEssentialAppsCallback callback : callbackList()) {
            callback.onEssentialAppsLoaded();
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        XLog.i("EssentialAppsEngine", "essential apps failed " + errorCode);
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
