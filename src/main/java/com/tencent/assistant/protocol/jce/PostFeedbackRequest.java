/*
 * Carries a feedback submission: the question text, an optional Terminal struct, a type string and
 * an address string. writeTo encodes them under JCE tags 0 to 3, and readFrom decodes the same
 * tags, where only the question is required. The Terminal template used for decoding is a static,
 * built on the first read and shared by all instances.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PostFeedbackRequest extends JceStruct implements Cloneable {
    /**
     * Null until readFrom first needs it. After that, one empty Terminal is reused as the type
     * hint for tag 1.
     */
    static Terminal terminalDefault;
    public String question = "";
    public Terminal terminal = null;
    public String type = "";
    public String address = "";

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == null) {
            return false;
        }
        PostFeedbackRequest other = (PostFeedbackRequest) obj;
        if (JceUtil.equals(this.question, other.question) && JceUtil.equals(this.terminal, other.terminal) && JceUtil.equals(this.type, other.type) && JceUtil.equals(this.address, other.address)) {
            return true;
        }
        z = false;
        return z;
    }

    public int hashCode() {
        try {
            // Returns 0 for every object and prints a stack trace each time it is called.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Object.clone copies shallowly, so the clone shares the same Terminal object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        // question is always written. terminal, type and address are each written only when
        // non-null, so those tags can be missing from the stream.
        os.write(this.question, 0);
        if (this.terminal != null) {
            os.write(this.terminal, 1);
        }
        if (this.type != null) {
            os.write(this.type, 2);
        }
        if (this.address != null) {
            os.write(this.address, 3);
        }
    }

    public void readFrom(JceInputStream is) {
        // Only tag 0 is required. Tags 1 to 3 may be absent, matching the null checks in writeTo.
        this.question = is.readString(0, true);
        if (terminalDefault == null) {
            terminalDefault = new Terminal();
        }
        this.terminal = (Terminal) is.read(terminalDefault, 1, false);
        this.type = is.readString(2, false);
        this.address = is.readString(3, false);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        _ds.display(this.question, "question");
        _ds.display(this.terminal, "terminal");
        _ds.display(this.type, "type");
        _ds.display(this.address, "address");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        // Values appear in tag order, separated, with no separator after address.
        _ds.displaySimple(this.question, true);
        _ds.displaySimple(this.terminal, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.address, false);
    }
}
