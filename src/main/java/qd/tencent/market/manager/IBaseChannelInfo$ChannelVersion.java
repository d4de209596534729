package qd.tencent.market.manager;

/**
 * 推广包版本号
 */
public enum IBaseChannelInfo$ChannelVersion{
    
    /**
     * Each code is what the matching adapter returns from getVersionCode(). Codes must stay
     * distinct from each other.
     */
    QQPLAZA(9008),
    COOLMART(9007),
    COOLMART_LITE(9006),
    ZTE(9010),
    ZTE_MAEKET(9011),
    NUBIA(9012),
    DEV(9999),
    ; 
    
    private int code = 0;
    
    
    private IBaseChannelInfo$ChannelVersion(int code){
        this.code = code;
    }


    public int getCode() {
        return code;
    }
    
}
