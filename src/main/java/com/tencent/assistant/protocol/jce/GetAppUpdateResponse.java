package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** The asked apps the store has in a newer version than the device's. */
public final class GetAppUpdateResponse extends JceStruct {
    static ArrayList<AppSimpleDetail> cache_updateList;
    public ArrayList<AppSimpleDetail> updateList = null;

    public GetAppUpdateResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.updateList != null) {
            os.write(this.updateList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_updateList == null) {
            cache_updateList = new ArrayList<>();
            cache_updateList.add(new AppSimpleDetail());
        }
        this.updateList = (ArrayList) is.read(cache_updateList, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.updateList, "updateList");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.updateList, false);
    }
}
