/*
 * Holds one colored card's fields and converts them to and from the Jce tagged binary format.
 * writeTo writes each field under a fixed tag number, and readFrom reads the same tags back, so
 * the two methods must keep the same tag numbers and types. Tags 0 to 3 are read as required. Tags
 * 4, 5, 100 and 101 are optional, and an absent one keeps the field's current value. display and
 * displaySimple render the same fields as text.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ColorCardItem extends JceStruct implements Cloneable {

    /**
     * Static prototype shared by every instance; readFrom passes it to the reader so tag 1 is
     * decoded as an ActionUrl.
     */
    static ActionUrl cache_actionUrl = new ActionUrl();
    public String imageUrl = "";
    public ActionUrl actionUrl = null;
    public String title = "";
    public String backgroundColor = "";
    public int showType = 0;
    public int cardId = 0;
    public int position = 0;
    public int row = 0;

    public ColorCardItem() {
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public ActionUrl getActionUrl() {
        return this.actionUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public int getShowType() {
        return this.showType;
    }

    /**
     * Compares all eight fields through JceUtil.equals; a null argument gives false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ColorCardItem colorCardItem = (ColorCardItem) obj;
        return JceUtil.equals(this.imageUrl, colorCardItem.imageUrl) && JceUtil.equals(this.actionUrl, colorCardItem.actionUrl) && JceUtil.equals(this.title, colorCardItem.title) && JceUtil.equals(this.backgroundColor, colorCardItem.backgroundColor) && JceUtil.equals(this.showType, colorCardItem.showType) && JceUtil.equals(this.cardId, colorCardItem.cardId) && JceUtil.equals(this.position, colorCardItem.position) && JceUtil.equals(this.row, colorCardItem.row);
    }

    /**
     * Throws and at once catches an exception, prints its stack trace and returns 0, so every
     * instance gets the same hash.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to super.clone(); the catch branch returns null, or stops at assert false when
     * assertions are enabled.
     */
    public Object clone() {
        try {
            return (ColorCardItem) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Writes the fields in ascending tag order, and no field here is skipped when null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.imageUrl, 0);
        jceOutputStream.write(this.actionUrl, 1);
        jceOutputStream.write(this.title, 2);
        jceOutputStream.write(this.backgroundColor, 3);
        jceOutputStream.write(this.showType, 4);
        jceOutputStream.write(this.cardId, 5);
        // Tags jump from 5 to 100; the reader matches tags by number, so gaps are allowed but both
        // sides must use the same numbers.
        jceOutputStream.write(this.position, 100);
        jceOutputStream.write(this.row, 101);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.imageUrl = jceInputStream.readString(0, true);
        this.actionUrl = (ActionUrl) jceInputStream.read(cache_actionUrl, 1, true);
        this.title = jceInputStream.readString(2, true);
        this.backgroundColor = jceInputStream.readString(3, true);
        // Passing the current value as the default means an absent optional tag leaves the field
        // unchanged; for example, showType stays 0 on a fresh object.
        this.showType = jceInputStream.read(this.showType, 4, false);
        this.cardId = jceInputStream.read(this.cardId, 5, false);
        this.position = jceInputStream.read(this.position, 100, false);
        this.row = jceInputStream.read(this.row, 101, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.imageUrl, "imageUrl");
        jceDisplayer.display(this.actionUrl, "actionUrl");
        jceDisplayer.display(this.title, "titile");
        jceDisplayer.display(this.backgroundColor, "backgroundColor");
        jceDisplayer.display(this.showType, "showType");
        jceDisplayer.display(this.cardId, "cardId");
        jceDisplayer.display(this.position, "position");
        jceDisplayer.display(this.row, "row");
    }

    /**
     * The boolean is true for every field but the last, telling the displayer where a separator
     * goes.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.imageUrl, true);
        jceDisplayer.displaySimple(this.actionUrl, true);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.backgroundColor, true);
        jceDisplayer.displaySimple(this.showType, true);
        jceDisplayer.displaySimple(this.cardId, true);
        jceDisplayer.displaySimple(this.position, true);
        jceDisplayer.displaySimple(this.row, false);
    }
}
