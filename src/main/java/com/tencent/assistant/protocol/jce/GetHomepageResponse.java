/*
 * Holds a homepage reply of cards, color cards, subject cards, a context blob, paging flags and a
 * revision, and converts it to and from the JCE tagged format. writeTo and readFrom walk the same
 * tags in the same order: 0 to 6, then 100. Only ret is required when reading. Element templates
 * for the lists and the byte array are kept in static fields, created lazily on the first readFrom
 * and then shared by every instance. The getters hand out the decoded lists directly.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetHomepageResponse extends JceStruct implements Cloneable {
    /**
     * Null until the first readFrom call builds them. Each holds one sample element, so the reader
     * knows the element class to decode for its tag.
     */
    static ArrayList cardItemDefaults;
    static ArrayList colorCardItemDefaults;
    static byte[] pageContextDefault;
    static ArrayList subjectCardDefaults;
    public int ret = 0;
    public ArrayList cards = null;
    public ArrayList colorCards = null;
    public byte[] qualityContextData = null;
    public long revision = 0;
    public byte hasNext = 0;
    /**
     * Starts at 2. readFrom passes the current value as the fallback for tag 6, so the value stays
     * 2 when a reply omits that tag.
     */
    public byte colorCardType = 2;
    public ArrayList subjects = null;

    /**
     * Returns the field's own list, not a copy, so a caller that changes it changes this response.
     */
    public ArrayList getCards() {
        return this.cards;
    }

    public ArrayList getColorCards() {
        return this.colorCards;
    }

    public long getRevision() {
        return this.revision;
    }

    public ArrayList getSubjects() {
        return this.subjects;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == null) {
            return false;
        }
        GetHomepageResponse other = (GetHomepageResponse) obj;
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.cards, other.cards) && JceUtil.equals(this.colorCards, other.colorCards) && JceUtil.equals(this.qualityContextData, other.qualityContextData) && JceUtil.equals(this.revision, other.revision) && JceUtil.equals(this.hasNext, other.hasNext) && JceUtil.equals(this.colorCardType, other.colorCardType) && JceUtil.equals(this.subjects, other.subjects)) {
            return true;
        }
        z = false;
        return z;
    }

    /**
     * Returns 0 for every instance after printing the stack trace of a locally thrown exception.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Object.clone copies shallowly, so both copies share the same lists and the same
            // qualityContextData array.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        // Each list or array field is written only when non-null. The primitives ret, revision,
        // hasNext and colorCardType are always written.
        if (this.cards != null) {
            os.write(this.cards, 1);
        }
        if (this.colorCards != null) {
            os.write(this.colorCards, 2);
        }
        if (this.qualityContextData != null) {
            os.write(this.qualityContextData, 3);
        }
        os.write(this.revision, 4);
        os.write(this.hasNext, 5);
        os.write(this.colorCardType, 6);
        if (this.subjects != null) {
            // subjects uses tag 100, not 7. readFrom must use the same number, or the field is
            // silently dropped.
            os.write(this.subjects, 100);
        }
    }

    public void readFrom(JceInputStream is) {
        // Only tag 0 is read as required. Every other field is optional, so a reply carrying only
        // ret still decodes.
        this.ret = is.read(this.ret, 0, true);
        // The templates are created on the first read and reused for all later reads by any
        // instance.
        if (cardItemDefaults == null) {
            cardItemDefaults = new ArrayList();
            cardItemDefaults.add(new CardItem());
        }
        this.cards = (ArrayList) is.read(cardItemDefaults, 1, false);
        if (colorCardItemDefaults == null) {
            colorCardItemDefaults = new ArrayList();
            colorCardItemDefaults.add(new ColorCardItem());
        }
        this.colorCards = (ArrayList) is.read(colorCardItemDefaults, 2, false);
        if (pageContextDefault == null) {
            pageContextDefault = new byte[1];
            pageContextDefault[0] = 0;
        }
        // The template is named for a page context but serves only as a byte-array type hint. The
        // value lands in qualityContextData from tag 3.
        this.qualityContextData = (byte[]) is.read(pageContextDefault, 3, false);
        this.revision = is.read(this.revision, 4, false);
        this.hasNext = is.read(this.hasNext, 5, false);
        this.colorCardType = is.read(this.colorCardType, 6, false);
        if (subjectCardDefaults == null) {
            subjectCardDefaults = new ArrayList();
            subjectCardDefaults.add(new SubjectCard());
        }
        this.subjects = (ArrayList) is.read(subjectCardDefaults, 100, false);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        _ds.display(this.ret, "ret");
        _ds.display(this.cards, "cards");
        _ds.display(this.colorCards, "colorCards");
        _ds.display(this.qualityContextData, "qualityContextData");
        _ds.display(this.revision, "revision");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.colorCardType, "colorCardType");
        _ds.display(this.subjects, "subjects");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.cards, true);
        _ds.displaySimple(this.colorCards, true);
        _ds.displaySimple(this.qualityContextData, true);
        _ds.displaySimple(this.revision, true);
        _ds.displaySimple(this.hasNext, true);
        _ds.displaySimple(this.colorCardType, true);
        _ds.displaySimple(this.subjects, false);
    }
}
