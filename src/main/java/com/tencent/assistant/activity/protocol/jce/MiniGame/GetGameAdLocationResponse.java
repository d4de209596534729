package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** The game pages' banner places (total: how many there are). */
public final class GetGameAdLocationResponse extends JceStruct {
    static ArrayList<GameAdLocationInfo> cache_locations = new ArrayList<>();

    static {
        cache_locations.add(new GameAdLocationInfo());
    }

    public int ret = 0;
    public ArrayList<GameAdLocationInfo> locations = null;
    public int total = 0;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        if (this.locations != null) {
            os.write(this.locations, 1);
        }
        os.write(this.total, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, false);
        this.locations = (ArrayList<GameAdLocationInfo>) is.read(cache_locations, 1, false);
        this.total = is.read(this.total, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.ret, "ret");
        d.display(this.locations, "locations");
        d.display(this.total, "total");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.ret, true);
        d.displaySimple(this.locations, true);
        d.displaySimple(this.total, false);
    }
}
