/*
 * Gson binding for a JSON object whose short key "p1" carries a list of update entries.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;
import com.zenlalio.android.app.update.data.UpdateEntry;

import java.util.List;

public class AppListBean {

    @SerializedName("p1")
    private List<UpdateEntry> items;
    
    /**
     * Returns null, not an empty list, when "p1" was missing from the JSON.
     */
    public List<UpdateEntry> getItems() {
        return items;
    }
}
