package qd.tencent.market.manager.coolmart;

import android.content.ComponentName;

import qd.tencent.market.manager.IBaseChannelInfo;
import qd.tencent.market.manager.IBaseChannelInfo$ChannelVersion;

/**
 * 酷市场渠道 (com.zenlalio.android.coolmart). Its qua and path are not in the code and are the project's own; it answers updatable-sum
 * requests, as the phone-maker badge branch of ChannelRequestReceiver is only reached through them.
 */
public class CoolmartVersionAdapter implements IBaseChannelInfo {

    @Override
    public String getChannelPath() {
        return "/coolmart/";
    }

    @Override
    public String getQua() {
        return "QDNZ_COOLMART";
    }

    @Override
    public ComponentName[] getComponentNames() {
        return new ComponentName[] {
                new ComponentName("com.zenlalio.android.coolmart", "com.zenlalio.android.coolmart.ProtocolActivity"),
        };
    }

    @Override
    public IBaseChannelInfo$ChannelVersion getVersion() {
        return IBaseChannelInfo$ChannelVersion.COOLMART;
    }

    @Override
    public boolean supportsUpdatableSum() {
        return true;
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
        return IBaseChannelInfo$ChannelVersion.COOLMART.getCode();
    }
}
