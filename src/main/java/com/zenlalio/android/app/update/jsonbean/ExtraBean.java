/*
 * Gson binding for one typed entry with a name, value and action under keys "n2", "v3" and "a4".
 * The int type reads 0 when "t1" is missing, while absent strings stay null.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

public class ExtraBean {

    @SerializedName("t1")
    private int type;

    @SerializedName("n2")
    private String name;

    @SerializedName("v3")
    private String value;

    @SerializedName("a4")
    private String action;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getAction() {
        return action;
    }

    public int getType() {
        return type;
    }
}
