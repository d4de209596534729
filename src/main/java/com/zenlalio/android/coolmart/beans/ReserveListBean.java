/*
 * Holds a list of ReserveBean and offers a static parser that pulls such a list out of one named
 * field of a JSON response.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ReserveListBean implements BaseType {

    public List<ReserveBean> list;

    public List<ReserveBean> getList() {
        return list;
    }

    public void setList(List<ReserveBean> list) {
        this.list = list;
    }

    /**
     * Reads the string at name and deserializes it as an array of ReserveBean. Only JSONException
     * and IllegalStateException are caught and logged, giving null; other runtime exceptions reach
     * the caller, unlike parseRedPointBean, which returns an empty list on any exception.
     */
    public static List<ReserveBean> objectFromListData(String json,
                                                       String name){
        List<ReserveBean> list = null;
        try {
            Type listType = new TypeToken<List<ReserveBean>>() {
            }.getType();
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            Gson gson = new Gson();
            list = gson.fromJson(jsonObject.getString(name), listType);
        } catch (JSONException | IllegalStateException e) {
            e.printStackTrace();
        }
        return list;
    }
}
