/*
 * Carries a single optional string serialized as Jce tag 0; writeTo omits it when it is null, and
 * readFrom accepts its absence.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetChannelConfigRequest extends JceStruct implements Cloneable {

    public String reserve = "";

    public GetChannelConfigRequest() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.reserve, ((GetChannelConfigRequest) obj).reserve);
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
            return (GetChannelConfigRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // With reserve null nothing is written, which leaves the struct body empty.
        if (this.reserve != null) {
            jceOutputStream.write(this.reserve, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // If tag 0 is missing, reserve takes the reader's result instead of keeping its
        // empty-string start value.
        this.reserve = jceInputStream.readString(0, false);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.reserve, "reserve");
    }

    public void displaySimple(StringBuilder sb, int i) {
        // false because reserve is the only field, so no separator follows it.
        new JceDisplayer(sb, i).displaySimple(this.reserve, false);
    }
}
