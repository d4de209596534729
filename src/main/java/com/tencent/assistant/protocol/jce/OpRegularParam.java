/*
 * Describes an operation parameter set: a type byte, a list of ids, a version, an optional list of
 * times and an optional opaque byte blob. The object serialises with the JCE tagged format. The
 * first three fields use tags 0 to 2 and are required on read. The optional two use tags 10 and
 * 11. Element templates for the two lists and the blob are static, built on first read and shared
 * by every instance.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OpRegularParam extends JceStruct implements Cloneable {
    /**
     * Lazily built one-element templates. The lists hold a Long, so tag 1 and tag 10 elements
     * decode as Long values.
     */
    static ArrayList idListDefault;
    static ArrayList timeListDefault;
    static byte[] opInfoDefault;
    public byte type = 0;
    public ArrayList idList = null;
    public long version = 0;
    public ArrayList timeList = null;
    public byte[] opInfo = null;

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == null) {
            return false;
        }
        OpRegularParam other = (OpRegularParam) obj;
        if (JceUtil.equals(this.type, other.type) && JceUtil.equals(this.idList, other.idList) && JceUtil.equals(this.version, other.version) && JceUtil.equals(this.timeList, other.timeList) && JceUtil.equals(this.opInfo, other.opInfo)) {
            return true;
        }
        z = false;
        return z;
    }

    public int hashCode() {
        // Every instance hashes to 0 after a stack trace is printed.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Object.clone copies shallowly, so idList, timeList and opInfo are shared with the
            // clone.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        // Tags 0 to 2 are written unconditionally. timeList and opInfo jump to tags 10 and 11 and
        // are written only when non-null.
        os.write(this.type, 0);
        os.write(this.idList, 1);
        os.write(this.version, 2);
        if (this.timeList != null) {
            os.write(this.timeList, 10);
        }
        if (this.opInfo != null) {
            os.write(this.opInfo, 11);
        }
    }

    public void readFrom(JceInputStream is) {
        // type, idList and version are required, so readFrom fails if any of tags 0, 1 or 2 is
        // missing. Tags 10 and 11 may be absent.
        this.type = is.read(this.type, 0, true);
        if (idListDefault == null) {
            idListDefault = new ArrayList();
            // The sample element is only a type hint: a Long, so idList holds Long elements after
            // decoding.
            idListDefault.add(Long.valueOf(0));
        }
        this.idList = (ArrayList) is.read(idListDefault, 1, true);
        this.version = is.read(this.version, 2, true);
        if (timeListDefault == null) {
            timeListDefault = new ArrayList();
            timeListDefault.add(Long.valueOf(0));
        }
        this.timeList = (ArrayList) is.read(timeListDefault, 10, false);
        if (opInfoDefault == null) {
            // A one-byte array that only marks tag 11 as a byte array for the reader.
            opInfoDefault = new byte[1];
            opInfoDefault[0] = 0;
        }
        this.opInfo = (byte[]) is.read(opInfoDefault, 11, false);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        _ds.display(this.type, "type");
        _ds.display(this.idList, "idList");
        _ds.display(this.version, "version");
        _ds.display(this.timeList, "timeList");
        _ds.display(this.opInfo, "opInfo");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.idList, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.timeList, true);
        _ds.displaySimple(this.opInfo, false);
    }
}
