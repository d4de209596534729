package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Asks the store for the simple detail of the app with a package name. */
public final class GetAppSimpleDetailRequest extends JceStruct {
    public String packageName = "";

    public GetAppSimpleDetailRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.packageName != null) {
            os.write(this.packageName, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.packageName = is.readString(0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.packageName, "packageName");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.packageName, false);
    }
}
