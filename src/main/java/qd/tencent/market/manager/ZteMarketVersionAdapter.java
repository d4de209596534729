/*
 * Channel info for the package named by channel_package_name_zte_market: push, search and
 * shortcuts on, and update-count requests ignored.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

public class ZteMarketVersionAdapter implements IBaseChannelInfo {

    @Override
    public String getChannelPath() {
        return "/ztemarket";
    }

    @Override
    public String getQua() {
        
        // The same QUA string as ZteVersionAdapter, so the QUA alone does not tell the two
        // channels apart.
        return "QDNZ_QQPLAZA4ZTE40A";
    }

    @Override
    public ComponentName[] getComponentNames() {
        // Names an activity in a different package from the one every other component-returning
        // adapter names.
        return new ComponentName[] {
                new ComponentName("zte.com.market",
                        "zte.com.market.LoginActivity"),
        };
    }

    @Override
    public IBaseChannelInfo.ChannelVersion getVersion() {
        // ZTE_MAEKET makes isZteMarket(), isUpdateTabChannel() and isCustomChannel() true.
        return IBaseChannelInfo.ChannelVersion.ZTE_MAEKET;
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
        
        return true;
    }

    @Override
    public boolean isShortcutEnabled() {
        return true;
    }

    @Override
    public int getVersionCode() {
        return IBaseChannelInfo.ChannelVersion.ZTE_MAEKET.getCode();
    }

}
