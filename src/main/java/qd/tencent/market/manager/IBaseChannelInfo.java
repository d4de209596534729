package qd.tencent.market.manager;

import android.content.ComponentName;

/**
 * 渠道信息基类
 * <p>
 * 需要实现IBaseChannelInfo来提供渠道信息
 * @see {@link QQPlazaVersionAdapter}
 * @see {@link DevVersionAdapter}
 */
public interface IBaseChannelInfo {

    /** 
     * 得到渠道路径
     * @return the Channel path
     */
    public abstract String getChannelPath();

    /**
     * 四位渠道号,QDNZ_QQPLAZA40A
     * 
     * @return
     */
    public abstract String getQua();

    /**
     * 访问渠道应用的ComponentName
     * 
     * @return
     */
    public abstract ComponentName[] getComponentNames();

    /**
     * 获取渠道包类型
     * 
     * @return
     */
    public abstract IBaseChannelInfo.ChannelVersion getVersion();

    /**
     * 支持获取应用更新个数
     * @return
     */
    public abstract boolean supportsUpdatableSum();
    
    /**
     * 是否启用Apk 推送 
     * @return
     */
    public abstract boolean isPushEnabled();
    
    
    /**
     * 支持搜索
     * @return
     */
    public abstract boolean isSearchEnabled();

    /**
     * 支持快捷方式
     * @return
     */
    public abstract boolean isShortcutEnabled();
    
    /**
     * 获取渠道包版本号
     * @return
     */
    public abstract int getVersionCode();

    /**
     * 推广包版本号
     */
    public enum ChannelVersion{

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


        private ChannelVersion(int code){
            this.code = code;
        }


        public int getCode() {
            return code;
        }

    }
}
