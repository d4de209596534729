/*
 * Holds a game's header data in meta and its gifts in list, read from one member of a larger JSON
 * object.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GameSpecialGson implements BaseType {
    public InstallGameBean meta;

    public List<GameSpecialBean> list;

    /**
     * Parses str as an object, then maps the text stored under key onto this class. A malformed
     * str, a missing key or an IllegalStateException is printed and yields null, so callers must
     * check the result.
     */
    public static GameSpecialGson objectFromData(String str, String key) {
        GameSpecialGson gameSpecialGson = null;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
            gameSpecialGson = NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), GameSpecialGson.class);
        } catch (JSONException | IllegalStateException e) {

            e.printStackTrace();
        }
        return gameSpecialGson;
    }

}
