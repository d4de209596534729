package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GameAppInfo extends JceStruct {

    public GameAppInfo() {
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
