package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** The game subjects asked for (total: how many there are in all). */
public final class GetGameSubjectResponse extends JceStruct {
    static ArrayList<GameSubjectItemInfo> cache_subjects = new ArrayList<>();

    static {
        cache_subjects.add(new GameSubjectItemInfo());
    }

    public int ret = 0;
    public ArrayList<GameSubjectItemInfo> subjects = null;
    public int total = 0;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        if (this.subjects != null) {
            os.write(this.subjects, 1);
        }
        os.write(this.total, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, false);
        this.subjects = (ArrayList<GameSubjectItemInfo>) is.read(cache_subjects, 1, false);
        this.total = is.read(this.total, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.ret, "ret");
        d.display(this.subjects, "subjects");
        d.display(this.total, "total");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.ret, true);
        d.displaySimple(this.subjects, true);
        d.displaySimple(this.total, false);
    }
}
