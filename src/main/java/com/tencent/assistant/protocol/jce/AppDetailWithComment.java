package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** An app's detail as the detail screen shows it: the app, its latest apk, and its comments' and collection state. */
public final class AppDetailWithComment extends JceStruct {
    public AppDetail appDetail = null;
    public boolean hasComment = false;
    public byte appStatus = 0;
    public boolean collected = false;
    public long commentCount = 0L;
    public int commentScore = 0;
    public ApkInfo latestApk = null;
    static AppDetail cache_appDetail = new AppDetail();
    static ApkInfo cache_latestApk = new ApkInfo();

    public AppDetailWithComment() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.appDetail != null) {
            os.write(this.appDetail, 0);
        }
        os.write(this.hasComment, 1);
        os.write(this.appStatus, 2);
        os.write(this.collected, 3);
        os.write(this.commentCount, 4);
        os.write(this.commentScore, 5);
        if (this.latestApk != null) {
            os.write(this.latestApk, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.appDetail = (AppDetail) is.read(cache_appDetail, 0, false);
        this.hasComment = is.read(this.hasComment, 1, false);
        this.appStatus = is.read(this.appStatus, 2, false);
        this.collected = is.read(this.collected, 3, false);
        this.commentCount = is.read(this.commentCount, 4, false);
        this.commentScore = is.read(this.commentScore, 5, false);
        this.latestApk = (ApkInfo) is.read(cache_latestApk, 6, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.appDetail, "appDetail");
        d.display(this.hasComment, "hasComment");
        d.display(this.appStatus, "appStatus");
        d.display(this.collected, "collected");
        d.display(this.commentCount, "commentCount");
        d.display(this.commentScore, "commentScore");
        d.display(this.latestApk, "latestApk");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.appDetail, true);
        d.displaySimple(this.hasComment, true);
        d.displaySimple(this.appStatus, true);
        d.displaySimple(this.collected, true);
        d.displaySimple(this.commentCount, true);
        d.displaySimple(this.commentScore, true);
        d.displaySimple(this.latestApk, false);
    }
}
