/*
 * Holds a package name, a version code and an extra-parameters string as one plain data object.
 * Gson maps the package name to the JSON key package, and the other two fields use their own names
 * as keys.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.annotations.SerializedName;

public class AppReportBean {

    /**
     * Gson reads and writes this field under the key package, because package is a Java keyword
     * and cannot be a field name.
     */
    @SerializedName("package")
    private String packageName;
    private String versionCode;
    private String exParamters;

    /**
     * Stores the three values as given, with no check for null or empty strings.
     */
    public AppReportBean(String packageName, String versionCode, String exParamters) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.exParamters = exParamters;
    }

    public String getExParamters() {
        return exParamters;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setExParamters(String exParamters) {
        this.exParamters = exParamters;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Prints each field in single quotes, so a null field shows as null inside quotes.
     */
    @Override
    public String toString() {
        return "AppReportBean{" + "packageName='" + packageName + '\'' + ", versionCode='"
                + versionCode + '\'' + ", exParamters='" + exParamters + '\'' + '}';
    }
}
