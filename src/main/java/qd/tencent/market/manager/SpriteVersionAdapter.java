/*
 * Channel info for the package named by channel_package_name_sprite: push on, while search,
 * shortcuts and update-count requests are off.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

public class SpriteVersionAdapter implements IBaseChannelInfo {

    @Override
    public String getChannelPath() {
        return "/sprite";
    }

    @Override
    public String getQua() {
        
        return "QDNZ_SHUAME40A";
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
        // Reports QQPLAZA rather than a version of its own, so the proxy's predicates treat this
        // channel like the default one.
        return IBaseChannelInfo.ChannelVersion.QQPLAZA;
    }

    @Override
    public boolean supportsUpdatableSum() {
        return false;
    }

    @Override
    public boolean isPushEnabled() {
        return true;
    }

    @Override
    public boolean isSearchEnabled() {
        
        return false;
    }

    @Override
    public boolean isShortcutEnabled() {
        return false;
    }

    @Override
    public int getVersionCode() {
        // A literal 9009 that matches no ChannelVersion code.
        return 9009;
    }

}
