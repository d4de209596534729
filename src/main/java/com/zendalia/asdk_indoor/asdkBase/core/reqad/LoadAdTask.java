package com.zendalia.asdk_indoor.asdkBase.core.reqad;

import com.zendalia.asdk_indoor.asdkBase.core.net.AbsNetTask;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpUrlSetting;

/** The ad request: GET LOAD_AD with the parameters. */
public class LoadAdTask extends AbsNetTask {
    private final AdParameter parameter;

    public LoadAdTask(AdParameter parameter) {
        this.parameter = parameter;
    }

    @Override
    protected String getUrl() {
        return HttpUrlSetting.LOAD_AD + "?" + parameter.toQuery();
    }
}
