/*
 * Channel info for the package named by channel_package_name_zte: version ZTE, update-count
 * requests answered, and push, search and shortcuts off.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

public class ZteVersionAdapter implements IBaseChannelInfo {

    @Override
    public String getChannelPath() {
        return "/qqplazaZte";
    }

    @Override
    public String getQua() {
        
        return "QDNZ_QQPLAZA4ZTE40A";
    }

    @Override
    public ComponentName[] getComponentNames() {
        // Returns null instead of an array, so callers of getComponentNames must handle null for
        // this channel.
        return null;
    }

    @Override
    public IBaseChannelInfo.ChannelVersion getVersion() {
        // ZTE makes isZte(), isPartnerChannel() and isCustomChannel() true.
        return IBaseChannelInfo.ChannelVersion.ZTE;
    }

    @Override
    public boolean supportsUpdatableSum() {
        return true;
    }
    
    @Override
    public boolean isPushEnabled() {
        return false;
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
        return IBaseChannelInfo.ChannelVersion.ZTE.getCode();
    }

}
