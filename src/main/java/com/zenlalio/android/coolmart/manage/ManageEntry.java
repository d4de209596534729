/*
 * Value object holding a path, a state string, a description, and removable and selectable flags,
 * all fixed at construction.
 */
package com.zenlalio.android.coolmart.manage;

/**
 * Manage data
 */
public class ManageEntry {
    private String path;
    private String state;
    private String mDescription;
    private boolean removable;
    private boolean selectable;

    /**
     * desc, isRemovable and isSelectable are stored as mDescription, removable and selectable.
     */
    public ManageEntry(String path, String state, String desc,
                            boolean isRemovable, boolean isSelectable) {
        this.path = path;
        this.state = state;
        mDescription = desc;
        removable = isRemovable;
        selectable = isSelectable;
    }

    public String getPath() {
        return path;
    }

    public String getState() {
        return state;
    }

    public boolean isRemovable() {
        return removable;
    }
}
