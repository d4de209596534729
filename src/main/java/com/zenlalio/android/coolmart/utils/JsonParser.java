package com.zenlalio.android.coolmart.utils;

import com.google.gson.Gson;
import com.zenlalio.android.coolmart.beans.FirstEntryRecommendBean;
import com.zenlalio.android.coolmart.beans.HomeRecomBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店接口的应答解析，应答形如 {"result":0,"content":...}，result 非 0 视为失败。
 */
public class JsonParser {

    private static Object content(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        int result = root.getInt("result");
        if (result != 0) {
            throw new JSONException("result " + result);
        }
        return root.get("content");
    }

    /** 首次进入推荐：content 为 {"group":..,"apps":[..]}。 */
    public static FirstEntryRecommendBean parseFirstEntryRecom(String json) throws JSONException {
        return FirstEntryRecommendBean.objectFromData(content(json).toString());
    }

    /** 首页推荐：content 为 {"page":..,"hasMore":..,"list":[..]}，每组 {"title":..,"type":..,"apps":[..]}。 */
    public static List<HomeRecomBean> parseHomeRecomList(String json) throws JSONException {
        JSONArray array = ((JSONObject) content(json)).getJSONArray("list");
        Gson gson = new Gson();
        List<HomeRecomBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(gson.fromJson(array.getJSONObject(i).toString(), HomeRecomBean.class));
        }
        return list;
    }
}
