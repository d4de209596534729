/*
 * Carries a list of ids and a receive time, written and read under JCE tags 0 and 1. Both tags are
 * required when decoding. The list's element template is static and built on the first read.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OperatingRequestInfo extends JceStruct implements Cloneable {
    /**
     * Created by the first readFrom with one Long element, so the tag 0 list decodes as Long
     * values. It is shared by all instances afterwards.
     */
    static ArrayList listIdDefault;
    public ArrayList listId = null;
    public long receiveTime = 0;

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == null) {
            return false;
        }
        OperatingRequestInfo other = (OperatingRequestInfo) obj;
        if (JceUtil.equals(this.listId, other.listId) && JceUtil.equals(this.receiveTime, other.receiveTime)) {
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
            // Object.clone copies shallowly, so the clone shares the listId list.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        // Both fields are written with no null check, unlike the optional fields in the
        // neighbouring structures.
        os.write(this.listId, 0);
        os.write(this.receiveTime, 1);
    }

    public void readFrom(JceInputStream is) {
        if (listIdDefault == null) {
            listIdDefault = new ArrayList();
            listIdDefault.add(Long.valueOf(0));
        }
        // Both reads pass true, so a stream missing tag 0 or tag 1 fails to decode instead of
        // falling back to defaults.
        this.listId = (ArrayList) is.read(listIdDefault, 0, true);
        this.receiveTime = is.read(this.receiveTime, 1, true);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        _ds.display(this.listId, "listId");
        _ds.display(this.receiveTime, "receiveTime");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        // listId is followed by a separator, and receiveTime, as the last field, is not.
        _ds.displaySimple(this.listId, true);
        _ds.displaySimple(this.receiveTime, false);
    }
}
