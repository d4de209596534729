package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** An app's users' rating: average score and how many rated it. */
public final class AppRatingInfo extends JceStruct {
    public double averageScore = 0;
    public long ratingCount = 0L;

    public AppRatingInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.averageScore, 0);
        os.write(this.ratingCount, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.averageScore = is.read(this.averageScore, 0, false);
        this.ratingCount = is.read(this.ratingCount, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.averageScore, "averageScore");
        d.display(this.ratingCount, "ratingCount");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.averageScore, true);
        d.displaySimple(this.ratingCount, false);
    }
}
