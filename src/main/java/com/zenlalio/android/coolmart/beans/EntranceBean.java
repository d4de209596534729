/*
 * Entry-point record with board icon and name plus jump and source identifiers, all held as
 * strings. There are getters but no setters, so values come from JSON or direct field writes.
 */
package com.zenlalio.android.coolmart.beans;

public class EntranceBean {
    public String boardIcon;
    public String boardName;
    public String jumpId;
    public String jumpType;
    public String source;
    public String sourceId;

    public String getBoardName() {
        return boardName;
    }

    public String getBoardIcon() {
        return boardIcon;
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
        return sourceId;
    }
}
