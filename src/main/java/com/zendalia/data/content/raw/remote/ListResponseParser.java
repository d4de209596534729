/*
 * Turns a JSON list response into an InfoListResponse. parseBody delegates to parseResponse, which
 * reads has_more and the list array, builds each entry with parseItem and splits each entry's
 * thumbnail text with parseImageList. An empty body or a malformed top level yields null, while an
 * entry that is missing a required field is simply left out.
 */
package com.zendalia.data.content.raw.remote;

import android.text.TextUtils;

import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.utils.Utility;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
class ListResponseParser  extends ResponseParser {
	/**
	 * This flag belongs to each parser instance, so each parser keeps the setting it was
	 * constructed with.
	 */
	private boolean hidePackageName=false;

	@Override
	public Object parseBody(HttpResponse response) {
		return parseResponse(response);
	}

	public ListResponseParser(boolean hidePackageName2) {
		this.hidePackageName=hidePackageName2;
	}

	public InfoListResponse parseResponse(HttpResponse response) {
		InfoListResponse resp = null;
		String json = Utility.parseHttpResponse2String(response);

		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject root = NBSJSONObjectInstrumentation.init(json);
				resp = new InfoListResponse();

				// has_more becomes true only for the value 1, so 0 or 2 give false. A missing key
				// throws, which turns the whole response into null.
				if (root.getInt("has_more") == 1) {
					resp.hasMore = true;
				} else
					resp.hasMore = false;
				JSONArray l = root.getJSONArray("list");
				for (int i = 0; i < l.length(); i++) {
					HjInfoListItem linf = parseItem(l.getJSONObject(i));
					if (linf != null)
						resp.list.add(linf);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				resp = null;
			}
		}

		return resp;
	}

	/**
	 * A missing id, title, source, type_tag, thumb_image_list or ctime makes the item null.
	 * package_name, which is read only when hidePackageName is false, and v_cnt are optional and
	 * stay unset when they are absent.
	 */
	private HjInfoListItem parseItem(JSONObject itemJson) {
		HjInfoListItem linf = new HjInfoListItem();
		try {
			linf.id = itemJson.getString("id");
			linf.title = itemJson.getString("title");
			linf.source = itemJson.getString("source");
			linf.tag = itemJson.getString("type_tag");
			if (!hidePackageName){
				try {
					linf.package_name = itemJson.getString("package_name");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			linf.images = parseImageList(itemJson.getString("thumb_image_list"));
			// 可能包含其他类信息，不带V_CNT字段
			try {
				linf.vcnt = itemJson.getLong("v_cnt");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// ctime arrives in seconds and is stored in milliseconds, so 1400000000 becomes
			// 1400000000000.
			linf.ctime = itemJson.getLong("ctime") * 1000;
		} catch (JSONException e) {
			e.printStackTrace();
			linf = null;
		}
		return linf;
	}

	private static ArrayList<String> parseImageList(String imageListJson) {
		ArrayList<String> li = new ArrayList<String>();
		// The list is handled as text. For ["a.jpg","b.jpg"], removing quotes and backslashes
		// gives [a.jpg,b.jpg], dropping the first and last characters gives a.jpg,b.jpg, and
		// splitting on commas yields a.jpg and b.jpg. Text of two characters or fewer, such as [],
		// gives an empty list.
		if (imageListJson != null && imageListJson.length() > 2) {
			String s1 = imageListJson.replaceAll("\"", "");
			String s2 = s1.replaceAll("\\\\", "");
			String s3 = s2.substring(1, s2.length() - 1);
			int pos = 0, lastPos = 0;
			do {
				pos = s3.indexOf(",", lastPos);
				if (pos != -1) {
					li.add(s3.substring(lastPos, pos));
					lastPos = pos + 1;
				} else
					li.add(s3.substring(lastPos, s3.length()));
			} while (pos != -1);
		}
		return li;
	}

}
