package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PicInfo extends JceStruct {

    public PicInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {

    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);

    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);

    }
}
