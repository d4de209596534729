package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppDetail extends JceStruct {
    public long apkId = 0;
    public SimpleAppInfo appInfo = null;
    public ArrayList<ApkInfo> apkList = null;
    /** The app's screenshot urls, in the order shown. */
    public ArrayList<String> snapshots = null;
    static SimpleAppInfo cache_appInfo = new SimpleAppInfo();
    static ArrayList<ApkInfo> cache_apkList = new ArrayList<>();
    static ArrayList<String> cache_snapshots = new ArrayList<>();

    static {
        cache_apkList.add(new ApkInfo());
        cache_snapshots.add("");
    }

    public AppDetail() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.apkId, 0);
        if (this.appInfo != null) {
            os.write(this.appInfo, 1);
        }
        if (this.apkList != null) {
            os.write(this.apkList, 2);
        }
        if (this.snapshots != null) {
            os.write(this.snapshots, 3);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.apkId = is.read(this.apkId, 0, false);
        this.appInfo = (SimpleAppInfo) is.read(cache_appInfo, 1, false);
        this.apkList = (ArrayList<ApkInfo>) is.read(cache_apkList, 2, false);
        this.snapshots = (ArrayList<String>) is.read(cache_snapshots, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.apkId, "apkId");
        d.display(this.appInfo, "appInfo");
        d.display(this.apkList, "apkList");
        d.display(this.snapshots, "snapshots");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.apkId, false);
    }
}
