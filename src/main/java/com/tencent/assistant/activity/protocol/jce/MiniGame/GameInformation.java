package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A piece of game news of the information area: its title, summary, page and day (1 today, 2 yesterday, 3 three days ago). */
public final class GameInformation extends JceStruct {
    public String title = "";
    public String summary = "";
    public String url = "";
    public int day = 0;

    public GameInformation() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.title, 0);
        os.write(this.summary, 1);
        os.write(this.url, 2);
        os.write(this.day, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.title = is.readString(0, false);
        this.summary = is.readString(1, false);
        this.url = is.readString(2, false);
        this.day = is.read(this.day, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.title, "title");
        d.display(this.summary, "summary");
        d.display(this.url, "url");
        d.display(this.day, "day");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.title, true);
        d.displaySimple(this.summary, true);
        d.displaySimple(this.url, true);
        d.displaySimple(this.day, false);
    }
}
