package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** The hot words (AppHotWord) of the search page. */
public final class GetHotWordsResponse extends JceStruct {
    static ArrayList<AppHotWord> cache_hotWords = new ArrayList<>();
    static {
        cache_hotWords.add(new AppHotWord());
    }
    public ArrayList<AppHotWord> hotWords = null;

    public GetHotWordsResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.hotWords != null) {
            os.write(this.hotWords, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.hotWords = (ArrayList<AppHotWord>) is.read(cache_hotWords, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.hotWords, "hotWords");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.hotWords, false);
    }
}
