package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CardItem extends JceStruct {
    static SimpleAppInfo cache_appInfo = new SimpleAppInfo();
    public SimpleAppInfo appInfo = null;
    public String recommendReason = "";
    public String recommendId = "";

    public CardItem() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.appInfo != null) {
            os.write(this.appInfo, 0);
        }
        if (this.recommendReason != null) {
            os.write(this.recommendReason, 1);
        }
        if (this.recommendId != null) {
            os.write(this.recommendId, 2);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.appInfo = (SimpleAppInfo) is.read(cache_appInfo, 0, false);
        this.recommendReason = is.readString(1, false);
        this.recommendId = is.readString(2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.appInfo, "appInfo");
        d.display(this.recommendReason, "recommendReason");
        d.display(this.recommendId, "recommendId");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.appInfo, true);
        d.displaySimple(this.recommendReason, true);
        d.displaySimple(this.recommendId, false);
    }
}
