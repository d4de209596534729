/*
 * Parses an HTTP response body into an InfoListResponse holding one page of HjInfoListItem
 * entries. parseInfoList reads total_cnt, has_more and each element of list, splits each thumbnail
 * string with splitImages, and builds a detail URL for every item with common HTML parameters
 * appended. If the list key is missing, the result is null. If a JSON error occurs partway
 * through, the response is returned with the items parsed so far.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.utils.CommonInfoProducer;
import com.zendalia.utils.HjNetworkUrlSettings;
import com.zendalia.utils.Utility;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
@SuppressWarnings("boxing")
public class InfoListResponseParser extends ResponseParser {

	@Override
	public Object parseBody(final HttpResponse resp) {
		return parseInfoList(resp);
	}

	/**
	 * This field is static, so the most recently constructed parser's context is used by all
	 * instances when they build detail URLs.
	 */
	private static Context context;
	public InfoListResponseParser(final Context context){
		this.context = context;
	}
	public InfoListResponse parseInfoList(final HttpResponse resp) {
		final String result2String = Utility.parseHttpResponse2String(resp);
		if (TextUtils.isEmpty(result2String)) {
			return null;
		}
		InfoListResponse response = null;
		try {
			final JSONObject rootJson = NBSJSONObjectInstrumentation.init(result2String);
			if (rootJson.has("list")) {
				response = new InfoListResponse();
				// A number that fails to parse here or in the loop is not caught by the
				// JSONException handler and propagates to the caller.
				response.totalCount = Long.parseLong(rootJson.getString("total_cnt"));
				// Any has_more greater than zero counts as true; zero or a negative value means
				// there are no more pages.
				response.hasMore = rootJson.getInt("has_more") > 0;
				response.items = new ArrayList<HjInfoListItem>();
				// the gallery list reads the page as list
				response.list = response.items;
				final JSONArray list = rootJson.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					final HjInfoListItem item = new HjInfoListItem();
					final JSONObject json = list.getJSONObject(i);
					item.title = json.getString("title");
					item.images = splitImages(json
							.getString("thumb_image_list"));
					item.id = json.getString("id");
					// ctime is converted from seconds to milliseconds, as in the detail parser.
					item.ctime = Long.parseLong(json.getString("ctime")) * 1000L;
					item.approval_cnt = json.getString("approval_cnt");
					item.tag = json.getString("type_tag");
					item.vcnt = Long.parseLong(json.getString("v_cnt"));
					item.source = json.getString("source");
					item.cover = json.getString("cover");
					// keywords is split on a literal pipe: "a|b" gives two entries, and an empty
					// string gives one empty entry.
					item.keywords = json.getString("keywords").split("\\|");
					// The template is given the item id and 0 before the common parameters are
					// appended.
					String url = String.format(HjNetworkUrlSettings.sGetGalleryDetailUrl, item.id, 0);
					item.detail_url = CommonInfoProducer.getInstance(context).appendHtmlCommonParameter(url);
					response.items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	// Strips quotes and backslashes from a bracketed list and splits it on commas
	private static ArrayList<String> splitImages(final String imagestr) {
		final ArrayList<String> result = new ArrayList<String>();
		// Strings of two characters or fewer, such as [], give an empty list.
		if (imagestr != null && imagestr.length() > 2) {
			final String stripped = imagestr.replaceAll("\"", "").replaceAll(
					"\\\\", "");
			// Drops the first and last characters as brackets. For example, ["a","b"] loses its
			// quotes to become [a,b] and is then trimmed to a,b.
			final String imgs = stripped.substring(1, stripped.length() - 1);
			int st = 0;
			int et = 0;
			// Each comma ends one entry and the text after the last comma becomes the final one.
			// So a,b gives a and b, a trailing comma gives an empty last entry, and [""] gives one
			// empty entry.
			do {
				et = imgs.indexOf(",", st);
				if (et != -1) {
					result.add(imgs.substring(st, et));
					st = et + 1;
				} else {
					result.add(imgs.substring(st, imgs.length()));
				}
			} while (et != -1);
		}
		return result;
	}
}
