/*
 * Holds the reply to a search recommend word request: a result code, a version, a show time and a
 * list of recommended words. writeTo and readFrom convert it to and from the JCE format under tags
 * 0 to 3. The word list's element template is created lazily and shared across instances. The
 * getters expose the decoded show time and word list.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetSearchRecommendWordsResponse extends JceStruct implements Cloneable {
    /**
     * Null until the first readFrom. After that it holds one SearchRecommendWord so the reader can
     * decode tag 3 elements as that type.
     */
    static ArrayList searchRecommendWordDefaults;
    public int ret = 0;
    public long version = 0;
    public long showTime = 0;
    public ArrayList searchRecommendWord = null;

    public long getShowTime() {
        return this.showTime;
    }

    /**
     * Returns the field's own list, not a copy, and it is null when the reply carried no tag 3.
     */
    public ArrayList getSearchRecommendWord() {
        return this.searchRecommendWord;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == null) {
            return false;
        }
        GetSearchRecommendWordsResponse other = (GetSearchRecommendWordsResponse) obj;
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.version, other.version) && JceUtil.equals(this.showTime, other.showTime) && JceUtil.equals(this.searchRecommendWord, other.searchRecommendWord)) {
            return true;
        }
        z = false;
        return z;
    }

    public int hashCode() {
        // Hashes every instance to 0 and prints a stack trace on each call.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Object.clone copies shallowly, so the clone and the original share one
            // searchRecommendWord list.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        // The three primitives are always written. The list under tag 3 is written only when
        // non-null.
        os.write(this.ret, 0);
        os.write(this.version, 1);
        os.write(this.showTime, 2);
        if (this.searchRecommendWord != null) {
            os.write(this.searchRecommendWord, 3);
        }
    }

    public void readFrom(JceInputStream is) {
        // ret is read as optional here. A stream without tag 0 still decodes, and ret keeps its
        // current value (0 for a new object).
        this.ret = is.read(this.ret, 0, false);
        this.version = is.read(this.version, 1, false);
        this.showTime = is.read(this.showTime, 2, false);
        // The template is built once and reused by every later readFrom on any instance.
        if (searchRecommendWordDefaults == null) {
            searchRecommendWordDefaults = new ArrayList();
            searchRecommendWordDefaults.add(new SearchRecommendWord());
        }
        this.searchRecommendWord = (ArrayList) is.read(searchRecommendWordDefaults, 3, false);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        _ds.display(this.ret, "ret");
        _ds.display(this.version, "version");
        _ds.display(this.showTime, "showTime");
        _ds.display(this.searchRecommendWord, "searchRecommendWord");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        // Each value but the last is followed by a separator, matching the order of display.
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.showTime, true);
        _ds.displaySimple(this.searchRecommendWord, false);
    }
}
