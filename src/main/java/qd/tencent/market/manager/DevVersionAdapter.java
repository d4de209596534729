/*
 * Channel info for the package named by channel_package_name_qqdownloader: version DEV, every
 * feature switch on, and update-count requests answered.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

/**
 * 开发版本
 */
public class DevVersionAdapter implements IBaseChannelInfo {

    
    private static final String CLASS_NAME = DevVersionAdapter.class.getName();
    @Override
    public String getChannelPath() {
        return "/qqdownloader/";
    }

    @Override
    public String getQua() {
        return "QDNZ_QQPLAZA40A";
    }

    @Override
    public ComponentName[] getComponentNames() {
        // A one-element array naming a splash activity in another package.
        return new ComponentName[] {
                new ComponentName("com.tencent.android.qqdownloader",
                        "com.tencent.android.ui.ActivitySplash"),
        };
    }

    @Override
    public IBaseChannelInfo.ChannelVersion getVersion() {
        // DEV makes ChannelInfoProxy.isDev() true, which is one of the conditions in
        // needsSpecialHandling.
        return IBaseChannelInfo.ChannelVersion.DEV;
    }

    @Override
    public boolean supportsUpdatableSum() {
        return true;
    }

    @Override
    public boolean isSearchEnabled() {
        
        return true;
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
        // 9999, the code stored on ChannelVersion.DEV.
        return IBaseChannelInfo.ChannelVersion.DEV.getCode();
    }

}
