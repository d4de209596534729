/*
 * Carries a paging request made of a short page size under Jce tag 1 and an optional byte array
 * under tag 2. No tag 0 is used. readFrom requires tag 1 and treats tag 2 as optional, and writeTo
 * skips tag 2 when pageContext is null. The byte-array prototype is allocated at class load and
 * filled by a static block.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetHomeDiscoverRequest extends JceStruct implements Cloneable {

    /**
     * One-byte prototype shared by all instances; it only tells the reader that tag 2 holds bytes.
     */
    static byte[] cache_pageContext = new byte[1];
    public short pageSize = 0;
    public byte[] pageContext = null;

    static {
        cache_pageContext[0] = 0;
    }

    public GetHomeDiscoverRequest() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetHomeDiscoverRequest getHomeDiscoverRequest = (GetHomeDiscoverRequest) obj;
        return JceUtil.equals(this.pageSize, getHomeDiscoverRequest.pageSize) && JceUtil.equals(this.pageContext, getHomeDiscoverRequest.pageContext);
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
            return (GetHomeDiscoverRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Numbering starts at tag 1, so the reader must look for pageSize under 1, not 0.
        jceOutputStream.write(this.pageSize, 1);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Required, so a stream without tag 1 does not decode; the current pageSize gives the read
        // its short type.
        this.pageSize = jceInputStream.read(this.pageSize, 1, true);
        // Optional, so a request with no page context still decodes.
        this.pageContext = (byte[]) jceInputStream.read(cache_pageContext, 2, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.pageSize, "pageSize");
        jceDisplayer.display(this.pageContext, "pageContext");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.pageSize, true);
        jceDisplayer.displaySimple(this.pageContext, false);
    }
}
