package qd.tencent.market.manager.coolmart;

import android.content.ComponentName;

import com.qq.AppService.AstApp;

import qd.tencent.market.manager.IBaseChannelInfo;
import qd.tencent.market.manager.IBaseChannelInfo$ChannelVersion;

/** The CoolmartLite channel (chosen by ChannelInfoProxy from the package name): updatable count, search, push and shortcuts on. */
public class CoolmartLiteVersionAdapter implements IBaseChannelInfo {

    @Override
    public String getChannelPath() {
        return "/coolmartLite";
    }

    @Override
    public String getQua() {
        return "QDNZ_COOLMARTLITE40A";
    }

    @Override
    public ComponentName[] getComponentNames() {
        return new ComponentName[] {
                new ComponentName(AstApp.getInstance().getPackageName(),
                        "qd.tencent.assistant.activity.ChannelSplashActivity"),
        };
    }

    @Override
    public IBaseChannelInfo$ChannelVersion getVersion() {
        return IBaseChannelInfo$ChannelVersion.COOLMART_LITE;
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
        return IBaseChannelInfo$ChannelVersion.COOLMART_LITE.getCode();
    }
}
