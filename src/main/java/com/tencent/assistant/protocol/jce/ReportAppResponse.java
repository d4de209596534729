package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The answer to a report: its outcome travels as the packet's ret (0 taken, 1 already reported). */
public final class ReportAppResponse extends JceStruct {

    public ReportAppResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level);
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level);
    }
}
