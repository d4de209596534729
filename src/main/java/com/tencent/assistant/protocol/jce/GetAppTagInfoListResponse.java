/*
 * Holds a response made of a return code, a list of AppTagInfo entries, a list of CardItem
 * entries, a byte array and a string, mapped to Jce tags 0 through 4. Only returnCode is always
 * written and required on read; every other field is written only when non-null and is read as
 * optional. readFrom creates three shared prototypes on its first call, one for each list or array
 * tag, and reuses them on later calls.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAppTagInfoListResponse extends JceStruct implements Cloneable {

    /**
     * These three static prototypes start null and are shared by every instance once readFrom has
     * created them.
     */
    static ArrayList<AppTagInfo> cache_appTagInfoList;
    static ArrayList<CardItem> cache_displayAppList;
    static byte[] cache_extraData;
    public int returnCode = 0;
    public ArrayList<AppTagInfo> appTagInfoList = null;
    public ArrayList<CardItem> displayAppList = null;
    public byte[] extraData = null;
    public String displayAppTagName = "";

    public GetAppTagInfoListResponse() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetAppTagInfoListResponse getAppTagInfoListResponse = (GetAppTagInfoListResponse) obj;
        return JceUtil.equals(this.returnCode, getAppTagInfoListResponse.returnCode) && JceUtil.equals(this.appTagInfoList, getAppTagInfoListResponse.appTagInfoList) && JceUtil.equals(this.displayAppList, getAppTagInfoListResponse.displayAppList) && JceUtil.equals(this.extraData, getAppTagInfoListResponse.extraData) && JceUtil.equals(this.displayAppTagName, getAppTagInfoListResponse.displayAppTagName);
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
            return (GetAppTagInfoListResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Only tag 0 is written unconditionally, so an object whose reference fields are all null
     * serializes to just the return code.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.returnCode, 0);
        if (this.appTagInfoList != null) {
            jceOutputStream.write(this.appTagInfoList, 1);
        }
        if (this.displayAppList != null) {
            jceOutputStream.write(this.displayAppList, 2);
        }
        if (this.extraData != null) {
            jceOutputStream.write(this.extraData, 3);
        }
        // A null displayAppTagName skips tag 4, which the optional read in readFrom accepts.
        if (this.displayAppTagName != null) {
            jceOutputStream.write(this.displayAppTagName, 4);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Required; a stream without tag 0 does not decode.
        this.returnCode = jceInputStream.read(this.returnCode, 0, true);
        // The single AppTagInfo element tells the reader the element type for tag 1, and the list
        // is created only once.
        if (cache_appTagInfoList == null) {
            cache_appTagInfoList = new ArrayList<>();
            cache_appTagInfoList.add(new AppTagInfo());
        }
        this.appTagInfoList = (ArrayList) jceInputStream.read(cache_appTagInfoList, 1, false);
        // Tag 2 needs its own prototype because its elements are CardItem, not AppTagInfo.
        if (cache_displayAppList == null) {
            cache_displayAppList = new ArrayList<>();
            cache_displayAppList.add(new CardItem());
        }
        this.displayAppList = (ArrayList) jceInputStream.read(cache_displayAppList, 2, false);
        // A one-byte array tells the reader that tag 3 holds a byte array.
        if (cache_extraData == null) {
            cache_extraData = new byte[1];
            cache_extraData[0] = 0;
        }
        this.extraData = (byte[]) jceInputStream.read(cache_extraData, 3, false);
        // As with the other optional string tags, displayAppTagName can end up null when tag 4 is
        // missing, even though it starts as an empty string.
        this.displayAppTagName = jceInputStream.readString(4, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Labels match the field names except returnCode, which prints as ret.
        jceDisplayer.display(this.returnCode, "ret");
        jceDisplayer.display(this.appTagInfoList, "appTagInfoList");
        jceDisplayer.display(this.displayAppList, "displayAppList");
        jceDisplayer.display(this.extraData, "extraData");
        jceDisplayer.display(this.displayAppTagName, "displayAppTagName");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.returnCode, true);
        jceDisplayer.displaySimple(this.appTagInfoList, true);
        jceDisplayer.displaySimple(this.displayAppList, true);
        jceDisplayer.displaySimple(this.extraData, true);
        jceDisplayer.displaySimple(this.displayAppTagName, false);
    }
}
