/*
 * Describes an installed game with package, download, size and gift counts. It offers three
 * parsers: one for a whole JSON object, one for a member of a larger object and one for a JSON
 * array.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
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
public class InstallGameBean {

    public static InstallGameBean objectFromData(String str) {

        return NBSGsonInstrumentation.fromJson(new Gson(), str, InstallGameBean.class);
    }


    /**
     * Reads str as an object, then maps the text stored under key. Only JSONException is caught;
     * it is printed and the method returns null.
     */
    public static InstallGameBean objectFromData(String str, String key) {

        InstallGameBean gameBean = null;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
            gameBean = NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), InstallGameBean.class);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return gameBean;
    }

    /**
     * The TypeToken subclass keeps the element type, so each array entry becomes an
     * InstallGameBean.
     */
    public static List<InstallGameBean> arrayInstallGameBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<InstallGameBean>>() {
        }.getType();

        return NBSGsonInstrumentation.fromJson(new Gson(), str, listType);
    }


    public String packageId;

    /**
     * Mapped from the JSON key "package", which cannot be a Java field name because it is a
     * keyword.
     */
    @SerializedName("package")
    public String packageX;
    public String appName;
    public String apkUrl;
    public String size;
    public String icon;
    public String versionCode;
    public int giftLeftNum;
    public int giftKinds;
}
