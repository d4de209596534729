package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Answer of GetAppDetailRequest: one detail per asked app the store knows. */
public final class GetAppDetailResponse extends JceStruct {
    public ArrayList<AppDetailWithComment> appDetailList = null;
    static ArrayList<AppDetailWithComment> cache_appDetailList = new ArrayList<>();

    static {
        cache_appDetailList.add(new AppDetailWithComment());
    }

    public GetAppDetailResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.appDetailList != null) {
            os.write(this.appDetailList, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.appDetailList = (ArrayList<AppDetailWithComment>) is.read(cache_appDetailList, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.appDetailList, "appDetailList");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.appDetailList, false);
    }
}
