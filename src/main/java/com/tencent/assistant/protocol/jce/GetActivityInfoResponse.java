/*
 * Carries a return code and a list of ActivityInfo entries, exchanged as Jce tags 0 and 1. Both
 * tags are required on read, and writeTo writes both without null checks. On its first call,
 * readFrom builds a shared one-element prototype list so the reader knows to decode each element
 * as an ActivityInfo.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetActivityInfoResponse extends JceStruct implements Cloneable {

    /**
     * Static and shared by every instance; it stays null until the first readFrom creates it.
     */
    static ArrayList<ActivityInfo> cache_activityList;
    public int returnCode = 0;
    public ArrayList<ActivityInfo> activityList = null;

    public GetActivityInfoResponse() {
    }

    public ArrayList<ActivityInfo> getActivityList() {
        return this.activityList;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetActivityInfoResponse getActivityInfoResponse = (GetActivityInfoResponse) obj;
        return JceUtil.equals(this.returnCode, getActivityInfoResponse.returnCode) && JceUtil.equals(this.activityList, getActivityInfoResponse.activityList);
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
            return (GetActivityInfoResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.returnCode, 0);
        jceOutputStream.write(this.activityList, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.returnCode = jceInputStream.read(this.returnCode, 0, true);
        // The single placeholder element only signals the element type; the list is built once and
        // reused for all later reads.
        if (cache_activityList == null) {
            cache_activityList = new ArrayList<>();
            cache_activityList.add(new ActivityInfo());
        }
        // Tag 1 is required, so a response that lacks the activity list does not decode.
        this.activityList = (ArrayList) jceInputStream.read(cache_activityList, 1, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // The label printed for returnCode is ret, not the field name.
        jceDisplayer.display(this.returnCode, "ret");
        jceDisplayer.display(this.activityList, "activityList");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.returnCode, true);
        jceDisplayer.displaySimple(this.activityList, false);
    }
}
