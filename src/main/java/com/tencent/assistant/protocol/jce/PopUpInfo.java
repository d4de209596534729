package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A start popup: its title and text, when it may show, its kind and size (percent of the screen), its picture and link. */
public final class PopUpInfo extends JceStruct {
    public int id;
    public String title = "";
    public String content = "";
    public long startTime;
    public long endTime;
    public int type;
    public int showTimes;
    public int width;
    public int height;
    public int alpha;
    public String imageUrl = "";
    public ActionUrl actionUrl;
    public byte closable;

    public PopUpInfo() {
    }

    public PopUpInfo(int id, String title, String content, long startTime, long endTime, int type, int showTimes, int width, int height, int alpha, String imageUrl, ActionUrl actionUrl, byte closable) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.showTimes = showTimes;
        this.width = width;
        this.height = height;
        this.alpha = alpha;
        this.imageUrl = imageUrl;
        this.actionUrl = actionUrl;
        this.closable = closable;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.id, 0);
        if (this.title != null) {
            os.write(this.title, 1);
        }
        if (this.content != null) {
            os.write(this.content, 2);
        }
        os.write(this.startTime, 3);
        os.write(this.endTime, 4);
        os.write(this.type, 5);
        os.write(this.showTimes, 6);
        os.write(this.width, 7);
        os.write(this.height, 8);
        os.write(this.alpha, 9);
        if (this.imageUrl != null) {
            os.write(this.imageUrl, 10);
        }
        if (this.actionUrl != null) {
            os.write(this.actionUrl, 11);
        }
        os.write(this.closable, 12);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.id = is.read(this.id, 0, false);
        this.title = is.readString(1, false);
        this.content = is.readString(2, false);
        this.startTime = is.read(this.startTime, 3, false);
        this.endTime = is.read(this.endTime, 4, false);
        this.type = is.read(this.type, 5, false);
        this.showTimes = is.read(this.showTimes, 6, false);
        this.width = is.read(this.width, 7, false);
        this.height = is.read(this.height, 8, false);
        this.alpha = is.read(this.alpha, 9, false);
        this.imageUrl = is.readString(10, false);
        this.actionUrl = (ActionUrl) is.read(new ActionUrl(), 11, false);
        this.closable = is.read(this.closable, 12, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.id, "id");
        d.display(this.title, "title");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.id, true);
        d.displaySimple(this.title, false);
    }
}
