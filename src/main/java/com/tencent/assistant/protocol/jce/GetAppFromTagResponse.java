/*
 * Holds a response made of a return code, a title, a list of CardItem entries, a byte array and a
 * total count, mapped to Jce tags 0 through 4. Only returnCode is required on read. writeTo skips
 * the title, the list and the byte array when they are null, and readFrom tolerates their absence.
 * On its first call, readFrom creates two shared prototypes, a one-element CardItem list and a
 * one-byte array, which tell the reader what to decode for tags 2 and 3.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAppFromTagResponse extends JceStruct implements Cloneable {

    static ArrayList<CardItem> cache_appList;
    /**
     * One-byte prototype that only tells the reader tag 3 holds bytes; its single zero carries no
     * meaning.
     */
    static byte[] cache_extraData;
    public int returnCode = 0;
    public String title = "";
    public ArrayList<CardItem> appList = null;
    public byte[] extraData = null;
    public int totalResult = 0;

    public GetAppFromTagResponse() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetAppFromTagResponse getAppFromTagResponse = (GetAppFromTagResponse) obj;
        return JceUtil.equals(this.returnCode, getAppFromTagResponse.returnCode) && JceUtil.equals(this.title, getAppFromTagResponse.title) && JceUtil.equals(this.appList, getAppFromTagResponse.appList) && JceUtil.equals(this.extraData, getAppFromTagResponse.extraData) && JceUtil.equals(this.totalResult, getAppFromTagResponse.totalResult);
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
            return (GetAppFromTagResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Tags 0 and 4 are always written, while the three nullable fields between them are written
     * only when set, so the output holds 0, 4 and any subset of 1 to 3.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.returnCode, 0);
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
        if (this.appList != null) {
            jceOutputStream.write(this.appList, 2);
        }
        if (this.extraData != null) {
            jceOutputStream.write(this.extraData, 3);
        }
        jceOutputStream.write(this.totalResult, 4);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // returnCode is the only required tag; every tag after it may be missing.
        this.returnCode = jceInputStream.read(this.returnCode, 0, true);
        this.title = jceInputStream.readString(1, false);
        // Built once and shared by every instance; its one CardItem marks the element type for tag
        // 2.
        if (cache_appList == null) {
            cache_appList = new ArrayList<>();
            cache_appList.add(new CardItem());
        }
        this.appList = (ArrayList) jceInputStream.read(cache_appList, 2, false);
        if (cache_extraData == null) {
            cache_extraData = new byte[1];
            cache_extraData[0] = 0;
        }
        this.extraData = (byte[]) jceInputStream.read(cache_extraData, 3, false);
        // Like returnCode, totalResult uses its current value as the default; for example, it
        // stays 0 on a fresh object when tag 4 is absent.
        this.totalResult = jceInputStream.read(this.totalResult, 4, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.returnCode, "ret");
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.appList, "appList");
        jceDisplayer.display(this.extraData, "extraData");
        jceDisplayer.display(this.totalResult, "totalResult");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.returnCode, true);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.appList, true);
        jceDisplayer.displaySimple(this.extraData, true);
        jceDisplayer.displaySimple(this.totalResult, false);
    }
}
