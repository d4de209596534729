package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Asks apps to recommend: type 1 beside an app's detail, 2 beside the download list, 3 on an empty page; the app they
 * go with, the finished and the running downloads, and a flag.
 */
public final class GetRecommendAppListRequest extends JceStruct {
    public int type = 0;
    public InstalledAppItem appItem = null;
    public ArrayList<InstalledAppItem> finishedList = null;
    public ArrayList<InstalledAppItem> activeList = null;
    public byte flag = 0;
    static InstalledAppItem cache_appItem = new InstalledAppItem();
    static ArrayList<InstalledAppItem> cache_list = new ArrayList<>();

    static {
        cache_list.add(new InstalledAppItem());
    }

    public GetRecommendAppListRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        if (this.appItem != null) {
            os.write(this.appItem, 1);
        }
        if (this.finishedList != null) {
            os.write(this.finishedList, 2);
        }
        if (this.activeList != null) {
            os.write(this.activeList, 3);
        }
        os.write(this.flag, 4);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, false);
        this.appItem = (InstalledAppItem) is.read(cache_appItem, 1, false);
        this.finishedList = (ArrayList<InstalledAppItem>) is.read(cache_list, 2, false);
        this.activeList = (ArrayList<InstalledAppItem>) is.read(cache_list, 3, false);
        this.flag = is.read(this.flag, 4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.type, "type");
        d.display(this.appItem, "appItem");
        d.display(this.flag, "flag");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.type, true);
        d.displaySimple(this.flag, false);
    }
}
