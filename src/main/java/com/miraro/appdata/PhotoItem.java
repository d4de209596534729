package com.miraro.appdata;

/**
 * One cell of the feedback photo grid: a picked photo (TYPE_PHOTO, with its file path) or the "add"
 * cell (TYPE_ADD).
 */
public class PhotoItem {
    public static final int TYPE_PHOTO = 100;
    public static final int TYPE_ADD = 101;
    private final int type;
    private final String path;

    public PhotoItem(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
