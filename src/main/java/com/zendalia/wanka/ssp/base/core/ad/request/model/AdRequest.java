package com.zendalia.wanka.ssp.base.core.ad.request.model;

import com.zendalia.wanka.ssp.base.core.common.ConstantPool;

/**
 * An ad slot to request: its id, the ad type it shows and how many ads it takes.
 */
public class AdRequest {
    public String adSlotId;
    public ConstantPool.AdType adType;
    public int adCount = 1;

    public AdRequest(String adSlotId, ConstantPool.AdType adType, int adCount) {
        this.adSlotId = adSlotId;
        this.adType = adType;
        this.adCount = adCount;
    }
}
