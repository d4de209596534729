package com.zendalia.wanka.ssp.base.core.data.config;

import com.zendalia.wanka.ssp.base.core.common.ConstantPool;

/**
 * State of one ad request: what was asked, when, and the server's request id; error reports
 * carry it.
 */
public class AdConfig {
    public String requestId;
    public String adSlotId;
    public int adCount;
    public ConstantPool.AdType adType;
    public long requestTime;
    public long responseTime;
}
