/*
 * Holds a JSONObject that can be read and replaced, plus a package name that can be set but has no
 * getter.
 */
package com.zenlalio.android.coolmart.d;

import org.json.JSONObject;

public class PackageInfo2 {

    private JSONObject json;
    private String packageName;

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


}
