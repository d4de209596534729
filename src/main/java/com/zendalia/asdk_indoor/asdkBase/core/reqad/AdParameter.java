package com.zendalia.asdk_indoor.asdkBase.core.reqad;

import android.text.TextUtils;

import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.ParameterInfoProducer;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;

/**
 * The parameters of one ad request. The ads pass their app id as uid and their pk / static token
 * as the charge cause (AbsHjAd.requestAd), so these are sent as app_id and pk; the type is the
 * ad_type and the sizes the wanted w and h.
 */
public class AdParameter {
    private final String uid;
    private final String adslot_id;
    private final String chargeCause;
    private final int type;
    private final int[] sizes;

    public AdParameter(String uid, String adslot_id, String chargeCause, int type, int[] sizes) {
        this.uid = uid;
        this.adslot_id = adslot_id;
        this.chargeCause = chargeCause;
        this.type = type;
        this.sizes = sizes;
    }

    /** The app id the ad gave, else the one of HjAdManager.init. */
    public String getAppId() {
        return TextUtils.isEmpty(uid) ? HjConfig.mAppId : uid;
    }

    public String getAdslot_id() {
        return adslot_id;
    }

    /** The query of the request, common device parameters included. */
    public String toQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("adslot_id=").append(HttpHelper.getEncodeValue(adslot_id == null ? "" : adslot_id));
        sb.append("&ad_type=").append(type);
        sb.append("&pk=").append(HttpHelper.getEncodeValue(chargeCause == null ? "" : chargeCause));
        if (sizes != null && sizes.length >= 2) {
            sb.append("&w=").append(sizes[0]).append("&h=").append(sizes[1]);
        }
        String common = ParameterInfoProducer.appendCommonParameter();
        // the app id of this request replaces the global one
        common = common.replaceFirst("&app_id=[^&]*", "");
        sb.append("&app_id=").append(HttpHelper.getEncodeValue(getAppId()));
        return sb.append(common).toString();
    }
}
