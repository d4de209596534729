package qd.tencent.assistant.manager;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.OperatingRequestInfo;
import com.tencent.assistant.protocol.jce.OperatingResponseInfo;
import com.tencent.assistant.protocol.jce.RecommendRequestInfo;
import com.tencent.assistant.protocol.jce.RecommendResponseInfo;

import java.util.ArrayList;

/**
 * When the channel's network use started in this run (the first use of this manager), and the start popups' data
 * asked for as the home starts: an operating event (OperatingRequestInfo) and apps to recommend, but the installed
 * ones (RecommendRequestInfo); the last answers are kept.
 */
public class NetworkManager extends BaseEngine<Object> {
    private static NetworkManager instance;
    private final long startTime = System.currentTimeMillis();

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /** Asks again for both; the answers of an earlier start are dropped. */
    public void request() {
        this.operatingInfo = null;
        this.recommendInfo = null;
        OperatingRequestInfo operating = new OperatingRequestInfo();
        operating.listId = new ArrayList();
        send(operating);
        RecommendRequestInfo recommend = new RecommendRequestInfo();
        recommend.packageList = new ArrayList();
        for (LocalApkInfo app : LocalResManager.getInstance().getInstalledApps()) {
            recommend.packageList.add(app.packageName);
        }
        send(recommend);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        if (response instanceof OperatingResponseInfo) {
            this.operatingInfo = (OperatingResponseInfo) response;
        } else {
            this.recommendInfo = (RecommendResponseInfo) response;
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
    }

    /** The start popup of what came back: 0 none, 1 the operating event, else 2 the recommended apps. */
    public int getPopType() {
        return this.operatingInfo != null ? 1 : this.recommendInfo != null ? 2 : 0;
    }

    public com.tencent.assistant.protocol.jce.OperatingResponseInfo getOperatingInfo() {
        return this.operatingInfo;
    }

    public com.tencent.assistant.protocol.jce.RecommendResponseInfo getRecommendInfo() {
        return this.recommendInfo;
    }

    com.tencent.assistant.protocol.jce.OperatingResponseInfo operatingInfo;
    com.tencent.assistant.protocol.jce.RecommendResponseInfo recommendInfo;
}
