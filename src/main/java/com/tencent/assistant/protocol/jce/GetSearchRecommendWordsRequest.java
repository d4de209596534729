/*
 * Carries a search recommend word request made of a reserved string and a version number, encoded
 * under tags 0 and 1 in the JCE format and decoded back by readFrom.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSearchRecommendWordsRequest extends JceStruct implements Cloneable {
    public String reserved = "";
    public long version = 0;

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == null) {
            return false;
        }
        GetSearchRecommendWordsRequest other = (GetSearchRecommendWordsRequest) obj;
        if (JceUtil.equals(this.reserved, other.reserved) && JceUtil.equals(this.version, other.version)) {
            return true;
        }
        z = false;
        return z;
    }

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
            // Object.clone copies shallowly, but both fields are a String and a primitive, so the
            // copy can be changed independently.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        // reserved is omitted from the stream when null. version is a primitive and is always
        // written.
        if (this.reserved != null) {
            os.write(this.reserved, 0);
        }
        os.write(this.version, 1);
    }

    public void readFrom(JceInputStream is) {
        // Both tags are optional. For tag 1, the current version is passed in and kept when the
        // tag is absent.
        this.reserved = is.readString(0, false);
        this.version = is.read(this.version, 1, false);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        _ds.display(this.reserved, "reserved");
        _ds.display(this.version, "version");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        // Only the last field passes false, so no separator follows it.
        _ds.displaySimple(this.reserved, true);
        _ds.displaySimple(this.version, false);
    }
}
