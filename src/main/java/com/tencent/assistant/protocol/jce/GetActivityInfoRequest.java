/*
 * Carries a request made of an optional string and a long, serialized as Jce tags 0 and 1. writeTo
 * omits tag 0 when reserved is null, and readFrom treats both tags as optional, so missing tags do
 * not make the read fail.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetActivityInfoRequest extends JceStruct implements Cloneable {

    public String reserved = "";
    public long version = 0;

    public GetActivityInfoRequest() {
    }

    /**
     * Equality covers both fields; a null argument is never equal.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetActivityInfoRequest getActivityInfoRequest = (GetActivityInfoRequest) obj;
        return JceUtil.equals(this.reserved, getActivityInfoRequest.reserved) && JceUtil.equals(this.version, getActivityInfoRequest.version);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return (GetActivityInfoRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null reserved is left out of the stream instead of being written, which readFrom
        // tolerates because tag 0 is optional.
        if (this.reserved != null) {
            jceOutputStream.write(this.reserved, 0);
        }
        jceOutputStream.write(this.version, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // When tag 0 is absent the reader returns no string, so reserved can become null after a
        // read even though it starts as an empty string.
        this.reserved = jceInputStream.readString(0, false);
        // The current version doubles as the default, so a missing tag 1 leaves it unchanged.
        this.version = jceInputStream.read(this.version, 1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.reserved, "reserved");
        jceDisplayer.display(this.version, "version");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // true marks a separator after reserved; the last field passes false.
        jceDisplayer.displaySimple(this.reserved, true);
        jceDisplayer.displaySimple(this.version, false);
    }
}
