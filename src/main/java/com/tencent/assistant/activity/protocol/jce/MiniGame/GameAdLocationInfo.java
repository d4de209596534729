package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** A place on the game pages that shows banner ads: its id, its name and its ads. */
public final class GameAdLocationInfo extends JceStruct {
    static ArrayList<GameAdInfo> cache_ads = new ArrayList<>();

    static {
        cache_ads.add(new GameAdInfo());
    }

    public int locationId = 0;
    public String name = "";
    public ArrayList<GameAdInfo> ads = null;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.locationId, 0);
        os.write(this.name, 1);
        if (this.ads != null) {
            os.write(this.ads, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.locationId = is.read(this.locationId, 0, false);
        this.name = is.readString(1, false);
        this.ads = (ArrayList<GameAdInfo>) is.read(cache_ads, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.locationId, "locationId");
        d.display(this.name, "name");
        d.display(this.ads == null ? 0 : this.ads.size(), "ads");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.locationId, true);
        d.displaySimple(this.name, true);
        d.displaySimple(this.ads == null ? 0 : this.ads.size(), false);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
