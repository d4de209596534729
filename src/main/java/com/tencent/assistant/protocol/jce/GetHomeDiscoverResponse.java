/*
 * Holds a home discover page reply and converts it to and from the JCE tagged binary format.
 * writeTo emits each field under a fixed numeric tag, and readFrom reads the same tags back, so
 * the two tag lists must stay in step. The static defaults are type templates shared by every
 * instance: the reader uses them to learn what to decode into the lists and the byte array. equals
 * compares all six fields, and display and displaySimple render them as text.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetHomeDiscoverResponse extends JceStruct implements Cloneable {
    /**
     * Filled once in the static block below. Each one-element list or array tells the reader the
     * element type to decode for its tag.
     */
    static ArrayList cardItemDefaults = new ArrayList();
    static ArrayList smartItemDefaults;
    static byte[] pageContextDefault;
    public int ret = 0;
    public ArrayList cardItems = null;
    public ArrayList smartItems = null;
    public byte hasNext = 0;
    public long revision = 0;
    public byte[] pageContext = null;
    static {
        cardItemDefaults.add(new CardItem());
        smartItemDefaults = new ArrayList();
        smartItemDefaults.add(new WcdSmartCard());
        pageContextDefault = new byte[1];
        pageContextDefault[0] = 0;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == null) {
            return false;
        }
        GetHomeDiscoverResponse other = (GetHomeDiscoverResponse) obj;
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.cardItems, other.cardItems) && JceUtil.equals(this.smartItems, other.smartItems) && JceUtil.equals(this.hasNext, other.hasNext) && JceUtil.equals(this.revision, other.revision) && JceUtil.equals(this.pageContext, other.pageContext)) {
            return true;
        }
        z = false;
        return z;
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0. The exception is thrown and caught at once, so each call
            // only prints a stack trace.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Object.clone copies shallowly, so the clone shares the same cardItems, smartItems
            // and pageContext objects with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        // Tags 0, 1, 3 and 4 are written unconditionally. smartItems and pageContext are written
        // only when non-null, so a null optional field is left out of the stream.
        os.write(this.ret, 0);
        os.write(this.cardItems, 1);
        if (this.smartItems != null) {
            os.write(this.smartItems, 2);
        }
        os.write(this.hasNext, 3);
        os.write(this.revision, 4);
        if (this.pageContext != null) {
            os.write(this.pageContext, 5);
        }
    }

    public void readFrom(JceInputStream is) {
        // ret and cardItems are read as required, so decoding fails if tag 0 or 1 is missing. For
        // the optional primitive tags, the current field value is passed in and comes back when
        // the tag is absent.
        this.ret = is.read(this.ret, 0, true);
        this.cardItems = (ArrayList) is.read(cardItemDefaults, 1, true);
        this.smartItems = (ArrayList) is.read(smartItemDefaults, 2, false);
        this.hasNext = is.read(this.hasNext, 3, false);
        this.revision = is.read(this.revision, 4, false);
        this.pageContext = (byte[]) is.read(pageContextDefault, 5, false);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        _ds.display(this.ret, "ret");
        _ds.display(this.cardItems, "cardItems");
        _ds.display(this.smartItems, "smartItems");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.revision, "revision");
        _ds.display(this.pageContext, "pageContext");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        // The true flag puts a separator after each value. The last field passes false, so the
        // line has no trailing separator.
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.cardItems, true);
        _ds.displaySimple(this.smartItems, true);
        _ds.displaySimple(this.hasNext, true);
        _ds.displaySimple(this.revision, true);
        _ds.displaySimple(this.pageContext, false);
    }
}
