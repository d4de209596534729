/*
 * Holds a picture, a jump type and id, and the target app's name, package name, id and version. By
 * default it reports item type TYPE_JUMPTODETAILS (5) and view type "type_jumpToDetails".
 */
package com.zenlalio.android.coolmart.beans;

public class JumpToDetailsItemBean extends ItemBean {
    public String pic;
    public String viewType = "type_jumpToDetails";
    public String jumpType;
    public String appName;
    public String jumpId;
    public String packageName;
    public String packageId;
    public String versionCode;
    /**
     * Has no accessor, unlike the other fields, so callers read the public field.
     */
    public String source;//应用查看详情用到的来源

    public String getJumpType() {
        return jumpType;
    }
    
    public String getAppName() {
        return appName;
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public String getViewType() {
        return viewType;
    }

    @Override
    public int getItemType() {
        return TYPE_JUMPTODETAILS;
    }
}
