package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** The apps on the device (package and version) whose updates are asked. */
public final class GetAppUpdateRequest extends JceStruct {
    static ArrayList<InstalledAppItem> cache_appList;
    public ArrayList<InstalledAppItem> appList = null;

    public GetAppUpdateRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.appList != null) {
            os.write(this.appList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_appList == null) {
            cache_appList = new ArrayList<>();
            cache_appList.add(new InstalledAppItem());
        }
        this.appList = (ArrayList) is.read(cache_appList, 0, false);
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
