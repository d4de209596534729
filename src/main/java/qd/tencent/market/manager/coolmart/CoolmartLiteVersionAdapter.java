package qd.tencent.market.manager.coolmart;

import qd.tencent.market.manager.IBaseChannelInfo;

/** The CoolmartLite channel (chosen by ChannelInfoProxy from the package name): the Coolmart channel's switches under its own path, QUA and version. */
public class CoolmartLiteVersionAdapter extends CoolmartVersionAdapter {

    @Override
    public String getChannelPath() {
        return "/coolmartLite";
    }

    @Override
    public String getQua() {
        return "QDNZ_COOLMARTLITE40A";
    }

    @Override
    public IBaseChannelInfo.ChannelVersion getVersion() {
        return IBaseChannelInfo.ChannelVersion.COOLMART_LITE;
    }

    @Override
    public int getVersionCode() {
        return IBaseChannelInfo.ChannelVersion.COOLMART_LITE.getCode();
    }
}
