package qd.tencent.market.manager.coolmart;

import android.content.ComponentName;

import com.qq.AppService.AstApp;

import qd.tencent.market.manager.IBaseChannelInfo;

/** The Coolmart channel (chosen by ChannelInfoProxy from the package name): updatable count, search, push and shortcuts on. */
public class CoolmartVersionAdapter implements IBaseChannelInfo {

    @Override
    public String getChannelPath() {
        return "/coolmart";
    }

    @Override
    public String getQua() {
        return "QDNZ_COOLMART40A";
    }

    @Override
    public ComponentName[] getComponentNames() {
        return new ComponentName[] {
                new ComponentName(AstApp.getInstance().getPackageName(),
                        "qd.tencent.assistant.activity.ChannelSplashActivity"),
        };
    }

    @Override
    public IBaseChannelInfo.ChannelVersion getVersion() {
        return IBaseChannelInfo.ChannelVersion.COOLMART;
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
        return IBaseChannelInfo.ChannelVersion.COOLMART.getCode();
    }
}
