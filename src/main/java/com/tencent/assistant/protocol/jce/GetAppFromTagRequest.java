package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The apps that share a tag, from startIndex to endIndex (both counted), for the app the tag was
 * shown on (left out of the answer); answered by GetAppFromTagResponse.
 */
public final class GetAppFromTagRequest extends JceStruct {
    public String tagId = "";
    public String tagName = "";
    public long appId = 0;
    public String packageName = "";
    public int startIndex = 0;
    public int endIndex = 0;

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tagId != null) {
            os.write(this.tagId, 0);
        }
        if (this.tagName != null) {
            os.write(this.tagName, 1);
        }
        os.write(this.appId, 2);
        if (this.packageName != null) {
            os.write(this.packageName, 3);
        }
        os.write(this.startIndex, 4);
        os.write(this.endIndex, 5);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.tagId = is.readString(0, false);
        this.tagName = is.readString(1, false);
        this.appId = is.read(this.appId, 2, false);
        this.packageName = is.readString(3, false);
        this.startIndex = is.read(this.startIndex, 4, false);
        this.endIndex = is.read(this.endIndex, 5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.tagId, "tagId");
        d.display(this.tagName, "tagName");
        d.display(this.appId, "appId");
        d.display(this.packageName, "packageName");
        d.display(this.startIndex, "startIndex");
        d.display(this.endIndex, "endIndex");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.tagId, true);
        d.displaySimple(this.tagName, true);
        d.displaySimple(this.appId, true);
        d.displaySimple(this.packageName, true);
        d.displaySimple(this.startIndex, true);
        d.displaySimple(this.endIndex, false);
    }
}
