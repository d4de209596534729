/*
 * Carries a list of AppDetailParam entries plus an int, serialized as Jce tags 0 and 121. Both
 * tags are optional: writeTo skips a null list, and readFrom accepts a stream that lacks either
 * tag. The two-argument constructor stores the caller's list reference, so later changes the
 * caller makes to that list are included when the request is written.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAppDetailRequest extends JceStruct implements Cloneable {

    /**
     * Static prototype shared by all instances; it stays null until the first readFrom.
     */
    static ArrayList<AppDetailParam> cache_appReqList;
    public ArrayList<AppDetailParam> appReqList = null;
    public int qbSearchType = 0;

    public GetAppDetailRequest() {
    }

    /**
     * Keeps the given list object itself rather than building a new one.
     */
    public GetAppDetailRequest(ArrayList<AppDetailParam> arrayList, int i) {
        this.appReqList = arrayList;
        this.qbSearchType = i;
    }

    public ArrayList<AppDetailParam> getAppReqList() {
        return this.appReqList;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetAppDetailRequest getAppDetailRequest = (GetAppDetailRequest) obj;
        return JceUtil.equals(this.appReqList, getAppDetailRequest.appReqList) && JceUtil.equals(this.qbSearchType, getAppDetailRequest.qbSearchType);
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
            return (GetAppDetailRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Writes the list only when it is present, then always writes qbSearchType.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.appReqList != null) {
            jceOutputStream.write(this.appReqList, 0);
        }
        // Tag 121 is far from tag 0; tags are matched by number, so this value must use 121 on
        // both the writing and the reading side.
        jceOutputStream.write(this.qbSearchType, 121);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Lazily builds the shared prototype whose single element tells the reader to decode
        // AppDetailParam items.
        if (cache_appReqList == null) {
            cache_appReqList = new ArrayList<>();
            cache_appReqList.add(new AppDetailParam());
        }
        this.appReqList = (ArrayList) jceInputStream.read(cache_appReqList, 0, false);
        // The current qbSearchType is the default, so an absent tag 121 leaves it unchanged.
        this.qbSearchType = jceInputStream.read(this.qbSearchType, 121, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.appReqList, "appReqList");
        jceDisplayer.display(this.qbSearchType, "qbSearchType");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.appReqList, true);
        jceDisplayer.displaySimple(this.qbSearchType, false);
    }
}
