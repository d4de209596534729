package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Asks for the game pages' banner places with their ads (pageSize 0: all). */
public final class GetGameAdLocationRequest extends JceStruct {
    public int pageSize = 0;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.pageSize, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.pageSize = is.read(this.pageSize, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.pageSize, "pageSize");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.pageSize, false);
    }
}
