package com.zendalia.data.content.raw.remote;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.utils.Utility;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel or info list: the items and has_more as ListResponseParser reads them, plus the page's
 * total_cnt, title, extra, category, tags and album info when the server sends them.
 */
class ItemListParser extends ResponseParser<InfoListResponse> {

	ItemListParser(Context context) {
	}

	@Override
	public InfoListResponse parseBody(HttpResponse response) {
		String json = Utility.parseHttpResponse2String(response);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		BasicHttpResponse copy = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		try {
			copy.setEntity(new StringEntity(json, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
		InfoListResponse resp = new ListResponseParser(false).parseResponse(copy);
		if (resp == null) {
			return null;
		}
		resp.items = resp.list;
		try {
			JSONObject root = new JSONObject(json);
			resp.totalCount = root.optLong("total_cnt", resp.list.size());
			resp.title = root.optString("title", "");
			resp.extra = root.optString("extra", "");
			JSONObject category = root.optJSONObject("category");
			if (category != null) {
				resp.category.type = category.optString("type", "");
				resp.category.name = category.optString("name", "");
			}
			JSONArray tags = root.optJSONArray("tags");
			for (int i = 0; tags != null && i < tags.length(); i++) {
				resp.tags.add(tags.getJSONObject(i).getString("tag_name"));
			}
			JSONObject info = root.optJSONObject("info");
			if (info != null) {
				resp.info.name = info.optString("name", "");
				resp.info.coverImg = info.optString("cover", "");
				resp.info.description = info.optString("desc", "");
				resp.info.type = info.optString("module_type", "");
				resp.info.mtime = info.optString("mtime", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resp;
	}
}
