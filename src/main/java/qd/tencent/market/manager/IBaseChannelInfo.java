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
    public abstract IBaseChannelInfo$ChannelVersion getVersion();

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

}
