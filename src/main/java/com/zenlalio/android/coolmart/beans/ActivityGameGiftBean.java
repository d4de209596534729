/*
 * Gson-backed model for a response made of a meta block plus a list of ActivityItemBean, with
 * static helpers that build it from JSON text. Each helper makes a fresh Gson. Since that object
 * is always an instance of Gson, every call takes the NBSGsonInstrumentation.fromJson branch. The
 * helpers differ in error handling: some return null on failure and others let exceptions escape.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ActivityGameGiftBean implements BaseType {

    public MetaBean meta;
    public ArrayList<ActivityItemBean> list;

    /**
     * Returns null when parsing throws anything; the exception is only printed.
     */
    public static ActivityGameGiftBean objectFromData(String str) {

        ActivityGameGiftBean obj = null;
        try {
            Gson gson = new Gson();
            obj = (ActivityGameGiftBean) (!(gson instanceof Gson) ? gson.fromJson(str, ActivityGameGiftBean.class)
                    : NBSGsonInstrumentation.fromJson((Gson) gson, str, ActivityGameGiftBean.class));
        } catch(Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Parses str as an object, takes the string under key and parses that. A missing key or bad
     * outer JSON gives null, but errors while parsing the inner string are not caught here.
     */
    public static ActivityGameGiftBean objectFromData(String str, String key) {

        ActivityGameGiftBean obj = null;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
            Gson gson = new Gson();
            String jsonString = jsonObject.getString(key);
            obj = (ActivityGameGiftBean) (!(gson instanceof Gson) ? gson.fromJson(jsonString, ActivityGameGiftBean.class)
                    : NBSGsonInstrumentation.fromJson((Gson) gson, jsonString, ActivityGameGiftBean.class));
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The text must be a JSON array of objects. It is read first as JsonObject elements, then each
     * element is mapped to clazz, keeping array order.
     */
    public static <T> ArrayList<T> jsonToArrayList(String str, Class<T> clazz){
        Type type = new TypeToken<ArrayList<JsonObject>>(){

        }.getType();
        Gson gson = new Gson();
        ArrayList<JsonObject> jsonObjects = (ArrayList<JsonObject>) (!(gson instanceof Gson) ? gson.fromJson(str, type)
                : NBSGsonInstrumentation.fromJson((Gson) gson, str, type));

        ArrayList<T> arrayList = new ArrayList<>();
        for(JsonObject jsonObject:jsonObjects){
            Gson itemGson = new Gson();
            arrayList.add(!(itemGson instanceof Gson) ? itemGson.fromJson(jsonObject, clazz)
                    : NBSGsonInstrumentation.fromJson((Gson) itemGson, jsonObject, clazz));
        }
        return arrayList;
    }

    /**
     * There is no catch, so malformed input throws to the caller.
     */
    public static List<ActivityGameGiftBean> arrayHotGameGiftBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<ActivityGameGiftBean>>() {
        }.getType();
        Gson gson = new Gson();
        return (List<ActivityGameGiftBean>) (!(gson instanceof Gson) ? gson.fromJson(str, listType)
                : NBSGsonInstrumentation.fromJson((Gson) gson, str, listType));
    }
}
