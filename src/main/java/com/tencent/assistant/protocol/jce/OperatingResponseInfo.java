/*
 * Describes an operating item: an id, a title, a banner URL, a description, an action, a button
 * text, a start and end time, an optional string map and a receive time. Plain getters and setters
 * give access to most fields. writeTo and readFrom carry them in the JCE format under tags 0 to 9.
 * Tags 0 to 7 are required when reading, while tags 8 and 9 are optional. The ActionUrl and map
 * templates are static, created on first read and shared by every instance.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class OperatingResponseInfo extends JceStruct implements Cloneable {
    /**
     * Lazy templates for readFrom. One is an empty ActionUrl for tag 4, and the other a one-entry
     * map whose String key and value tell the reader how to decode tag 8.
     */
    static ActionUrl actionUrlDefault;
    static Map extraDataDefault;
    public long id = 0;
    public String title = "";
    public String bannerUrl = "";
    public String desc = "";
    public ActionUrl actionUrl = null;
    public String buttonText = "";
    public long startTime = 0;
    public long endTime = 0;
    /**
     * Has no getter or setter, so callers reach it through the public field.
     */
    public Map extraData = null;
    /**
     * Optional in the stream. A value set here before readFrom survives the read when tag 9 is
     * absent, because the current value is passed in as the fallback.
     */
    public long receiveTime = 0;

    public long getId() {
        return this.id;
    }

    /**
     * Stores the value with no checks. The same holds for every setter here, including null for
     * the String and ActionUrl fields.
     */
    public void setId(long id2) {
        this.id = id2;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public String getBannerUrl() {
        return this.bannerUrl;
    }

    public void setBannerUrl(String bannerUrl2) {
        this.bannerUrl = bannerUrl2;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc2) {
        this.desc = desc2;
    }

    public ActionUrl getActionUrl() {
        return this.actionUrl;
    }

    public void setActionUrl(ActionUrl actionUrl2) {
        this.actionUrl = actionUrl2;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public void setButtonText(String buttonText2) {
        this.buttonText = buttonText2;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime2) {
        this.startTime = startTime2;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime2) {
        this.endTime = endTime2;
    }

    public long getReceiveTime() {
        return this.receiveTime;
    }

    public void setReceiveTime(long receiveTime2) {
        this.receiveTime = receiveTime2;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == null) {
            return false;
        }
        OperatingResponseInfo other = (OperatingResponseInfo) obj;
        // Compares all ten fields, including extraData and receiveTime, which have no accessors.
        if (JceUtil.equals(this.id, other.id) && JceUtil.equals(this.title, other.title) && JceUtil.equals(this.bannerUrl, other.bannerUrl) && JceUtil.equals(this.desc, other.desc) && JceUtil.equals(this.actionUrl, other.actionUrl) && JceUtil.equals(this.buttonText, other.buttonText) && JceUtil.equals(this.startTime, other.startTime) && JceUtil.equals(this.endTime, other.endTime) && JceUtil.equals(this.extraData, other.extraData) && JceUtil.equals(this.receiveTime, other.receiveTime)) {
            return true;
        }
        z = false;
        return z;
    }

    public int hashCode() {
        // Every instance hashes to 0, and each call prints the stack trace of a thrown and caught
        // exception.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Object.clone copies shallowly, so the clone shares the same ActionUrl and extraData
            // map.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        // Every field except extraData is written unconditionally. extraData under tag 8 is left
        // out of the stream when null.
        os.write(this.id, 0);
        os.write(this.title, 1);
        os.write(this.bannerUrl, 2);
        os.write(this.desc, 3);
        os.write(this.actionUrl, 4);
        os.write(this.buttonText, 5);
        os.write(this.startTime, 6);
        os.write(this.endTime, 7);
        if (this.extraData != null) {
            os.write(this.extraData, 8);
        }
        os.write(this.receiveTime, 9);
    }

    public void readFrom(JceInputStream is) {
        // Tags 0 to 7 pass true, so a stream missing any of id, title, bannerUrl, desc, actionUrl,
        // buttonText, startTime or endTime fails to decode.
        this.id = is.read(this.id, 0, true);
        this.title = is.readString(1, true);
        this.bannerUrl = is.readString(2, true);
        this.desc = is.readString(3, true);
        if (actionUrlDefault == null) {
            // The template is built on the first read and is only passed to the reader to name the
            // struct type for tag 4.
            actionUrlDefault = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) is.read(actionUrlDefault, 4, true);
        this.buttonText = is.readString(5, true);
        this.startTime = is.read(this.startTime, 6, true);
        this.endTime = is.read(this.endTime, 7, true);
        if (extraDataDefault == null) {
            // Only the String types of the single entry matter here: they make tag 8 decode as a
            // map from strings to strings.
            extraDataDefault = new HashMap();
            extraDataDefault.put("", "");
        }
        // Optional, so extraData takes whatever the reader returns for a missing tag 8. The write
        // side omits the field when it is null.
        this.extraData = (Map) is.read(extraDataDefault, 8, false);
        this.receiveTime = is.read(this.receiveTime, 9, false);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        _ds.display(this.id, "id");
        _ds.display(this.title, "title");
        _ds.display(this.bannerUrl, "bannerUrl");
        _ds.display(this.desc, "desc");
        _ds.display(this.actionUrl, "actionUrl");
        _ds.display(this.buttonText, "buttonText");
        _ds.display(this.startTime, "startTime");
        _ds.display(this.endTime, "endTime");
        _ds.display(this.extraData, "extraData");
        _ds.display(this.receiveTime, "receiveTime");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        // Fields appear in tag order 0 to 9, each followed by a separator except receiveTime at
        // the end.
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.bannerUrl, true);
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.actionUrl, true);
        _ds.displaySimple(this.buttonText, true);
        _ds.displaySimple(this.startTime, true);
        _ds.displaySimple(this.endTime, true);
        _ds.displaySimple(this.extraData, true);
        _ds.displaySimple(this.receiveTime, false);
    }
}
