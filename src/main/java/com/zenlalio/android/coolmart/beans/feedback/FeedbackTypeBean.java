/*
 * Describes one selectable feedback category: a numeric code, a display name and whether the user
 * has picked it.
 */
package com.zenlalio.android.coolmart.beans.feedback;

public class FeedbackTypeBean {
    private int code;
    private String name;
    /**
     * Defaults to false, and its accessors are named isSelect and setSelect rather than following
     * the field name.
     */
    private boolean isSelect;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "FeedbackTypeBean{" +
                "code=" + code +
                ", name='" + name + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
