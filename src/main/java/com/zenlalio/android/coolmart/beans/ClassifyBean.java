/*
 * Category entry with an icon, a board id and a board name, exposed through getters only.
 */
package com.zenlalio.android.coolmart.beans;

/**
 * 分类bean
 */
public class ClassifyBean {

    public String icon;
    public String boardId;
    public String boardName;

    public String getIcon() {
        return icon;
    }

    public String getBoardId() {
        return boardId;
    }

    public String getBoardName() {
        return boardName;
    }
}
