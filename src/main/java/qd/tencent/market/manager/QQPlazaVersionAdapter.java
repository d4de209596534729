/*
 * Default channel info, used by ChannelInfoProxy when the package matches no table row: version
 * QQPLAZA, push and shortcuts on, search and update-count requests off.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

/**
 * 发布版本打包类
 */
public class QQPlazaVersionAdapter implements IBaseChannelInfo {

    @Override
    public String getChannelPath() {
        return "/qqplaza";
    }

    @Override
    public String getQua() {
        
        return "QDNZ_QQPLAZA40A";
    }

    @Override
    public ComponentName[] getComponentNames() {
        return new ComponentName[] {
                new ComponentName("com.tencent.android.qqdownloader",
                        "com.tencent.android.ui.ActivitySplash"),
        };
    }

    @Override
    public IBaseChannelInfo.ChannelVersion getVersion() {
        // QQPLAZA matches none of the proxy's version predicates, so isDev(), isNubia() and the
        // others all return false.
        return IBaseChannelInfo.ChannelVersion.QQPLAZA;
    }

    @Override
    public boolean supportsUpdatableSum() {
        return false;
    }
    
    @Override
    public boolean isSearchEnabled() {
        
        return false;
    }

    @Override
    public boolean isPushEnabled() {
        return true;
    }

    @Override
    public boolean isShortcutEnabled() {
        return true;
    }

    @Override
    public int getVersionCode() {
        // 9008, the code stored on ChannelVersion.QQPLAZA.
        return IBaseChannelInfo.ChannelVersion.QQPLAZA.getCode();
    }

}
