/*
 * Wraps the list of installed games with their gift data and parses it from a whole JSON string or
 * from one member of a larger object. It also offers a generic helper that turns a JSON array into
 * a list of any class.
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

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class InstalledGameGiftBean implements BaseType {
    public ArrayList<InstallGameBean> installGame;

    public static InstalledGameGiftBean objectFromData(String str) {

        return NBSGsonInstrumentation.fromJson(new Gson(), str, InstalledGameGiftBean.class);
    }

    /**
     * Parses first into JsonObject elements, then maps each one with clazz, because a TypeToken
     * cannot capture the erased type T. For example, a two-object array with InstallGameBean.class
     * yields two InstallGameBean objects, each built through its own new Gson.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = NBSGsonInstrumentation.fromJson(new Gson(), json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(NBSGsonInstrumentation.fromJson(new Gson(), jsonObject, clazz));
        }
        return arrayList;
    }

    /**
     * Same flow as the keyed parsers of the other beans: parse, read the text under key, map it; a
     * JSONException is printed and gives null.
     */
    public static InstalledGameGiftBean objectFromData(String str, String key) {

        InstalledGameGiftBean giftBean = null;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

            giftBean = NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), InstalledGameGiftBean.class);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return giftBean;
    }
}
