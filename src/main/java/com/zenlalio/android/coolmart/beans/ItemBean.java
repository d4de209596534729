/*
 * Base for list row models: subclasses supply a view type string and may override getItemType with
 * one of the constants below. All rows share the verification flag and the reporting source id.
 */
package com.zenlalio.android.coolmart.beans;

public abstract class ItemBean implements BaseType {

    /**
     * The default 0 matches none of the constants, which run from 1 to 18. Subclasses that do not
     * override it, such as the rank beans, report 0.
     */
    public int getItemType() {
        return 0;
    }

    public static final int APP_ITEM = 1;
    public static final int IMG_BANNER = 2;
    public static final int APP_IMG_BANNER = 3;
    public static final int APP_BANNER = 4;

    public static final int TYPE_JUMPTODETAILS = 5;

    public static final int IMAGEANDAPP = 6;
    public static final int TITLEANDAPP = 7;
    public static final int MANAGE_GRIDVIEW = 8;
    public static final int TYPE_HEADER = 9;
    public static final int TYPE_DATA = 10;
    public static final int TYPE_FLAG = 11;
    public static final int ITEM_RESERVE = 12;
    public static final int ITEM_SEARCH_NORMAL = 13;
    public static final int ITEM_SEARCH_RESERVE = 14;
    public static final int ITEM_SEARCH_BANNER = 15;
    public static final int ITEM_SEARCH_CLASSIFY = 16;
    public static final int ITEM_INSTALLED_HISTORY = 17;
    public static final int ITEM_PERMISSION = 18;

    /**
     * 是否是验证用户
     * 0否，1是
     */
    public int isVerified;

    /**
     * 验证上报用的sourceid
     */
    public String sourceId;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isBeta) {
        this.isVerified = isBeta;
    }

    /**
     * Each subclass supplies it; some of them return null.
     */
    public abstract String getViewType();
}
