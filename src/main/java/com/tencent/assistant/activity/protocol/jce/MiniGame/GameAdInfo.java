package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A game page's banner ad: its picture, its link and the kind of page it opens; shown while status is 1. */
public final class GameAdInfo extends JceStruct {
    public int status = 0;
    public String imageUrl = "";
    public String url = "";
    public int typeId = 0;
    public String typeName = "";

    public int getStatus() {
        return this.status;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public String getTypeName() {
        return this.typeName;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.status, 0);
        os.write(this.imageUrl, 1);
        os.write(this.url, 2);
        os.write(this.typeId, 3);
        os.write(this.typeName, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.status = is.read(this.status, 0, false);
        this.imageUrl = is.readString(1, false);
        this.url = is.readString(2, false);
        this.typeId = is.read(this.typeId, 3, false);
        this.typeName = is.readString(4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.status, "status");
        d.display(this.imageUrl, "imageUrl");
        d.display(this.url, "url");
        d.display(this.typeId, "typeId");
        d.display(this.typeName, "typeName");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.status, true);
        d.displaySimple(this.imageUrl, true);
        d.displaySimple(this.url, true);
        d.displaySimple(this.typeId, true);
        d.displaySimple(this.typeName, false);
    }
}
