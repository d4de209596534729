package com.zendalia.asdk_indoor.asdkBase.core.net;

import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;

/**
 * Runs the task createNetTask makes on the long pool and hands its outcome on: onNetworkError
 * when the server can't be reached, onErrorReceived for an HTTP error or a reply that can't be
 * read (-3), onDataReceived for a 200 reply.
 */
public abstract class AbsNetProcessor {

    public void process() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                onStart();
                HttpHelper.HttpResult result = createNetTask().execute();
                if (result == null) {
                    onNetworkError();
                    return;
                }
                try {
                    if (result.getCode() != 200) {
                        onErrorReceived(HttpHelper.HttpResult.getMsgByEorroCode(result.getCode()), result.getCode());
                    } else {
                        onDataReceived(result);
                    }
                } catch (Exception e) {
                    HjAdLogUtils.w(e);
                    onErrorReceived("数据解析错误:" + e, -3);
                } finally {
                    result.close();
                }
            }
        });
    }

    public abstract void onStart();

    public abstract void onNetworkError();

    public abstract void onErrorReceived(String erosMsg, int errorCode);

    public abstract void onDataReceived(HttpHelper.HttpResult data) throws Exception;

    protected abstract AbsNetTask createNetTask();
}
