/*
 * An ActivityItemBean with a helper that reads a JSON array of such beans.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.List;

@NBSInstrumented
public class DetailActivityBean extends ActivityItemBean {

    /**
     * Any failure, malformed JSON included, is printed and turned into null. Callers must check
     * for null before iterating the result.
     */
    public static List<DetailActivityBean> parseArrayFromJsonData(String jsonData) {
        try {
            Type listType = new TypeToken<List<DetailActivityBean>>() {
            }.getType();
            Gson gson = new Gson();
            return (List<DetailActivityBean>) (!(gson instanceof Gson) ? gson.fromJson(jsonData, listType)
                    : NBSGsonInstrumentation.fromJson((Gson) gson, jsonData, listType));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
