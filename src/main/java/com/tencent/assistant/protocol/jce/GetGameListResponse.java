package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameInformation;

import java.util.ArrayList;

/** A page of a game list: its games and the number of pages the list has; for the news' command (507) the news. */
public final class GetGameListResponse extends JceStruct {
    static ArrayList<SimpleAppInfo> cache_gameList = new ArrayList<>();
    public ArrayList<SimpleAppInfo> gameList = null;
    public int totalPages = 0;
    static ArrayList<GameInformation> cache_infoList = new ArrayList<>();
    public ArrayList<GameInformation> infoList = null;

    static {
        cache_gameList.add(new SimpleAppInfo());
        cache_infoList.add(new GameInformation());
    }

    public GetGameListResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.gameList, 0);
        os.write(this.totalPages, 1);
        if (this.infoList != null) {
            os.write(this.infoList, 2);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.gameList = (ArrayList<SimpleAppInfo>) is.read(cache_gameList, 0, true);
        this.totalPages = is.read(this.totalPages, 1, false);
        this.infoList = (ArrayList<GameInformation>) is.read(cache_infoList, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.gameList, "gameList");
        d.display(this.totalPages, "totalPages");
        d.display(this.infoList, "infoList");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.gameList, true);
        d.displaySimple(this.totalPages, true);
        d.displaySimple(this.infoList, false);
    }
}
