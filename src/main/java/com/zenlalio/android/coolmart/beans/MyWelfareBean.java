/*
 * Holds a user's gift list together with its paging meta, parsed from JSON.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.coolmart.common.utils.CustomTypeAdapterFactory;

import java.util.List;

@NBSInstrumented
public class MyWelfareBean implements BaseType {

    @SerializedName("meta")
    public MetaBean metaX;

    @SerializedName("list")
    public List<UserGiftBean> listX;

    public static MyWelfareBean objectFromData(String str) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new CustomTypeAdapterFactory<>())
                .create();
        return NBSGsonInstrumentation.fromJson(gson, str, MyWelfareBean.class);
    }

}
