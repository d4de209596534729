package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A recommended app as the recommend strips show it: the app, its icon and name, why it is recommended (the reason text
 * and its type: 2 friends use it, 3 a share of users, else common) and the recommendation data sent back with reports.
 */
public final class RecommendAppInfo extends JceStruct {
    public long appId = 0L;
    public String packageName = "";
    public String appName = "";
    public String iconUrl = "";
    public String recommendReason = "";
    public byte recommendType = 0;
    public byte[] recommendId = null;
    static byte[] cache_recommendId = new byte[] {0};

    public RecommendAppInfo() {
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.appId, 0);
        if (this.packageName != null) {
            os.write(this.packageName, 1);
        }
        if (this.appName != null) {
            os.write(this.appName, 2);
        }
        if (this.iconUrl != null) {
            os.write(this.iconUrl, 3);
        }
        if (this.recommendReason != null) {
            os.write(this.recommendReason, 4);
        }
        os.write(this.recommendType, 5);
        if (this.recommendId != null) {
            os.write(this.recommendId, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.appId = is.read(this.appId, 0, false);
        this.packageName = is.readString(1, false);
        this.appName = is.readString(2, false);
        this.iconUrl = is.readString(3, false);
        this.recommendReason = is.readString(4, false);
        this.recommendType = is.read(this.recommendType, 5, false);
        this.recommendId = is.read(cache_recommendId, 6, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.appId, "appId");
        d.display(this.packageName, "packageName");
        d.display(this.appName, "appName");
        d.display(this.recommendType, "recommendType");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.appId, true);
        d.displaySimple(this.packageName, true);
        d.displaySimple(this.appName, true);
        d.displaySimple(this.recommendType, false);
    }
}
