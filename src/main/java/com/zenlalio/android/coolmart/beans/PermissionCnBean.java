/*
 * Holds one permission title with its list of description lines as a list row of item type
 * ITEM_PERMISSION (18). It can parse one such object or a JSON array of them.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PermissionCnBean extends ItemBean implements Serializable {

    /**
     * A fixed id stops the runtime from computing one from the class shape, which would change
     * whenever members change.
     */
    private static final long serialVersionUID = 7247714666080613256L;
    /**
     * Gson still fills these private fields, because it sets fields by reflection whatever their
     * access.
     */
    private String permissionTitle;
    private List<String> permissionInfo;

    public static PermissionCnBean objectFromData(String str) {

        return NBSGsonInstrumentation.fromJson(new Gson(), str, PermissionCnBean.class);
    }

    public static ArrayList<PermissionCnBean> arrayPermissionCnBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<PermissionCnBean>>() {
        }.getType();

        return NBSGsonInstrumentation.fromJson(new Gson(), str, listType);
    }


    public String getPermissionTitle() {
        return permissionTitle;
    }

    public void setPermissionTitle(String permissionTitle) {
        this.permissionTitle = permissionTitle;
    }

    public List<String> getPermissionInfo() {
        return permissionInfo;
    }

    public void setPermissionInfo(List<String> permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    @Override
    public String getViewType() {
        // Null; rows of this type carry no view type string.
        return null;
    }

    @Override
    public int getItemType() {
        return ITEM_PERMISSION;
    }
}
