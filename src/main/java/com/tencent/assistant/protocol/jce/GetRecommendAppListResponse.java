package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Answer of GetRecommendAppListRequest: the recommended apps. */
public final class GetRecommendAppListResponse extends JceStruct {
    public ArrayList<RecommendAppInfo> appList = null;
    static ArrayList<RecommendAppInfo> cache_appList = new ArrayList<>();

    static {
        cache_appList.add(new RecommendAppInfo());
    }

    public GetRecommendAppListResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.appList != null) {
            os.write(this.appList, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.appList = (ArrayList<RecommendAppInfo>) is.read(cache_appList, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.appList, "appList");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.appList, false);
    }
}
