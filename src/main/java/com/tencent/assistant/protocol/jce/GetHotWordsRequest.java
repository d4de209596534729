package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The search page's hot words (at most size of them); answered by GetHotWordsResponse. */
public final class GetHotWordsRequest extends JceStruct {
    public int size = 0;

    public GetHotWordsRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.size, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.size = is.read(this.size, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.size, "size");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.size, false);
    }
}
