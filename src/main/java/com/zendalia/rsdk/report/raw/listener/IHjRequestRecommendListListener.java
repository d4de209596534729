package com.zendalia.rsdk.report.raw.listener;

import com.zendalia.rsdk.report.raw.bean.HjIncludeRecAndUpdateBean;

public interface IHjRequestRecommendListListener {
    void onSuccess(HjIncludeRecAndUpdateBean result);

    void onFaild(int errorCode, String message);
}
