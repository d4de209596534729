package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A game subject (a themed group of games): its id, title, picture and how many games it holds. */
public final class GameSubjectItemInfo extends JceStruct {
    public int id = 0;
    public String title = "";
    public String picUrl = "";
    public int appCount = 0;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.id, 0);
        os.write(this.title, 1);
        os.write(this.picUrl, 2);
        os.write(this.appCount, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.id = is.read(this.id, 0, false);
        this.title = is.readString(1, false);
        this.picUrl = is.readString(2, false);
        this.appCount = is.read(this.appCount, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.id, "id");
        d.display(this.title, "title");
        d.display(this.picUrl, "picUrl");
        d.display(this.appCount, "appCount");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.id, true);
        d.displaySimple(this.title, true);
        d.displaySimple(this.picUrl, true);
        d.displaySimple(this.appCount, false);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
