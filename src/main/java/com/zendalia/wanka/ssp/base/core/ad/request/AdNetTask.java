package com.zendalia.wanka.ssp.base.core.ad.request;

import com.zendalia.wanka.ssp.base.core.ad.request.model.AdRequest;
import com.zendalia.wanka.ssp.base.core.common.Config;
import com.zendalia.wanka.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.wanka.ssp.base.util.DeviceInfo;
import com.zendalia.wanka.ssp.base.util.Logger2;
import com.zendalia.wanka.ssp.base.util.NetworkUtils;
import com.zendalia.wanka.ssp.base.util.SdkContext;

import org.json.JSONObject;

/**
 * POSTs one ad slot request to the SSP ad server as JSON.
 */
class AdNetTask extends AbsNetTask {
    private final AdRequest adSlot;

    AdNetTask(AdRequest adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    protected String getUrl() {
        return Config.adServerUrl;
    }

    @Override
    protected byte[] getBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("adslot_id", adSlot.adSlotId);
            json.put("ad_type", adSlot.adType.getType());
            json.put("ad_count", adSlot.adCount);
            json.put("app_package", SdkContext.getContext().getPackageName());
            json.put("sdk_version", SdkContext.getSdkVersionName());
            json.put("os_version", DeviceInfo.getOsVersion());
            json.put("brand", DeviceInfo.getBrand());
            json.put("model", DeviceInfo.getModel());
            json.put("language", DeviceInfo.getLanguage());
            json.put("connect_type", NetworkUtils.getNetworkClass());
            return json.toString().getBytes("UTF-8");
        } catch (Exception e) {
            Logger2.warnThrowable(e);
            return json.toString().getBytes();
        }
    }
}
