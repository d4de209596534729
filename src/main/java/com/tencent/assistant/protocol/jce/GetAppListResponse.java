/*
 * Holds a paged list response made of a return code, a CardItem list, page context bytes, a byte
 * hasNext, a long revision and a TagGroup list, mapped to Jce tags 0 through 5. Tags 0 and 1 are
 * required on read and the rest are optional. writeTo always writes tags 0, 1, 3 and 4, and writes
 * tags 2 and 5 only when they are non-null. All three shared prototypes are built once in a static
 * initializer, so readFrom uses them without creating them first.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAppListResponse extends JceStruct implements Cloneable {

    /**
     * Created at class load and filled by the static block below; readFrom in every instance
     * shares it.
     */
    static ArrayList<CardItem> cache_appList = new ArrayList<>();
    static byte[] cache_pageContext;
    static ArrayList<TagGroup> cache_tagGroupList;
    public int returnCode = 0;
    public ArrayList<CardItem> appList = null;
    public byte[] pageContext = null;
    public byte hasNext = 0;
    public long revision = 0;
    public ArrayList<TagGroup> tagGroupList = null;

    static {
        // Each prototype holds one placeholder so the reader can tell the element types: CardItem
        // for tag 1, bytes for tag 2 and TagGroup for tag 5.
        cache_appList.add(new CardItem());
        cache_pageContext = new byte[1];
        cache_pageContext[0] = 0;
        cache_tagGroupList = new ArrayList<>();
        cache_tagGroupList.add(new TagGroup());
    }

    public GetAppListResponse() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetAppListResponse getAppListResponse = (GetAppListResponse) obj;
        return JceUtil.equals(this.returnCode, getAppListResponse.returnCode) && JceUtil.equals(this.appList, getAppListResponse.appList) && JceUtil.equals(this.pageContext, getAppListResponse.pageContext) && JceUtil.equals(this.hasNext, getAppListResponse.hasNext) && JceUtil.equals(this.revision, getAppListResponse.revision) && JceUtil.equals(this.tagGroupList, getAppListResponse.tagGroupList);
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
            return (GetAppListResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.returnCode, 0);
        // appList is written without a null check, which matches its required status in readFrom.
        jceOutputStream.write(this.appList, 1);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 2);
        }
        jceOutputStream.write(this.hasNext, 3);
        jceOutputStream.write(this.revision, 4);
        if (this.tagGroupList != null) {
            jceOutputStream.write(this.tagGroupList, 5);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.returnCode = jceInputStream.read(this.returnCode, 0, true);
        // A stream that lacks tag 1 fails to decode because the list is required.
        this.appList = (ArrayList) jceInputStream.read(cache_appList, 1, true);
        this.pageContext = (byte[]) jceInputStream.read(cache_pageContext, 2, false);
        // An absent hasNext or revision keeps the current value as the default; for example, both
        // stay 0 on a fresh object.
        this.hasNext = jceInputStream.read(this.hasNext, 3, false);
        this.revision = jceInputStream.read(this.revision, 4, false);
        this.tagGroupList = (ArrayList) jceInputStream.read(cache_tagGroupList, 5, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // returnCode is labeled ret in the output, while the other labels match the field names.
        jceDisplayer.display(this.returnCode, "ret");
        jceDisplayer.display(this.appList, "appList");
        jceDisplayer.display(this.pageContext, "pageContext");
        jceDisplayer.display(this.hasNext, "hasNext");
        jceDisplayer.display(this.revision, "revision");
        jceDisplayer.display(this.tagGroupList, "tagGroupList");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.returnCode, true);
        jceDisplayer.displaySimple(this.appList, true);
        jceDisplayer.displaySimple(this.pageContext, true);
        jceDisplayer.displaySimple(this.hasNext, true);
        jceDisplayer.displaySimple(this.revision, true);
        jceDisplayer.displaySimple(this.tagGroupList, false);
    }
}
