/*
 * Holds one push notification's display text, icon, jump target, app identity, start and end time,
 * cancel flag and group settings. Every field is private and has a matching getter and setter that
 * store or return the value without checks.
 */
package com.zenlalio.android.coolmart.beans;

public class PushBean {
    /**
     * The snake-case names carry into the accessor names, so getView_type and setView_type pair
     * with this field.
     */
    private String view_type;
    private String icon;
    private String notify_title;
    private String notify_des;
    private String jump_type;
    private String boardname;
    private String packageName;
    private String jump_id;
    private String versionCode;
    /**
     * Kept as longs. Nothing here checks that endTime comes after startTime, or what unit either
     * one uses.
     */
    private long  startTime;
    private long endTime;

    /**
     * Its getter follows the boolean naming isCanCanceled instead of a get prefix.
     */
    private boolean canCanceled;
    /**
     * The group values are stored as given; no method here relates groupStart, groupEnd or
     * groupMask to each other.
     */
    private String groupId;
    private int groupStart;
    private int groupEnd;
    private int groupMask;

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNotify_title() {
        return notify_title;
    }

    public void setNotify_title(String notify_title) {
        this.notify_title = notify_title;
    }

    public String getNotify_des() {
        return notify_des;
    }

    public void setNotify_des(String notify_des) {
        this.notify_des = notify_des;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getBoardname() {
        return boardname;
    }

    public void setBoardname(String boardname) {
        this.boardname = boardname;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getJump_id() {
        return jump_id;
    }

    public void setJump_id(String jump_id) {
        this.jump_id = jump_id;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
    
    /**
     * Returns the value last set, or 0 if it was never set.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    
    public boolean isCanCanceled() {
        return canCanceled;
    }

    public void setCanCanceled(boolean canCanceled) {
        this.canCanceled = canCanceled;
    }


    /**
     * The group id is a string, while the other group values are ints.
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    public int getGroupStart() {
        return groupStart;
    }

    public void setGroupStart(int groupStart) {
        this.groupStart = groupStart;
    }

    public int getGroupEnd() {
        return groupEnd;
    }

    public void setGroupEnd(int groupEnd) {
        this.groupEnd = groupEnd;
    }

    public int getGroupMask() {
        return groupMask;
    }

    public void setGroupMask(int groupMask) {
        this.groupMask = groupMask;
    }

    /**
     * Lists all sixteen fields in declaration order. String values are wrapped in single quotes;
     * numbers and the boolean are not. So a null icon prints as icon='null' and a startTime of 0
     * prints as startTime=0.
     */
    @Override
    public String toString() {
        return "PushBean{" +
                "view_type='" + view_type + '\'' +
                ", icon='" + icon + '\'' +
                ", notify_title='" + notify_title + '\'' +
                ", notify_des='" + notify_des + '\'' +
                ", jump_type='" + jump_type + '\'' +
                ", boardname='" + boardname + '\'' +
                ", packageName='" + packageName + '\'' +
                ", jump_id='" + jump_id + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", canCanceled=" + canCanceled +
                ", groupId='" + groupId + '\'' +
                ", groupStart=" + groupStart +
                ", groupEnd=" + groupEnd +
                ", groupMask=" + groupMask +
                '}';
    }
}
