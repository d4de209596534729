/*
 * Parses a recommended-game list response into an HjRecGameList. parseRecGameList reads the
 * required list array and adds one HjRecGameDetail per entry through parseRecGameDetail. Entries
 * missing game_name or package_name are dropped instead of failing the list. An empty body, bad
 * JSON or a missing list gives null.
 */
package com.zendalia.data.content.raw.remote;

import android.text.TextUtils;

import com.zendalia.data.content.raw.info.HjRecGameDetail;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.utils.Utility;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐游戏列表解析器
 * 
 * 
 */
@NBSInstrumented
public class RecGameListParser extends ResponseParser {

	@Override
	public Object parseBody(HttpResponse response) {
		return parseRecGameList(response);
	}

	/**
	 * 将服务端返回的数据转化为HjRecGameList对象
	 * 
	 * 
	 * @param response
	 * @return
	 */
	public HjRecGameList parseRecGameList(HttpResponse response) {
		HjRecGameList resullt = null;
		String jsonStr = Utility.parseHttpResponse2String(response);
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonStr);
				HjRecGameList gameList = new HjRecGameList();
				JSONArray itemsArray = jsonObject.getJSONArray("list");
				final int itemsCount = itemsArray.length();
				// getJSONObject throws if an entry is not an object. That failure is not per
				// entry: the outer catch makes the whole result null.
				for (int i = 0; i < itemsCount; i++) {
					JSONObject itemObject = itemsArray.getJSONObject(i);
					HjRecGameDetail gameDetail = parseRecGameDetail(itemObject);
					if (gameDetail != null) {
						gameList.getGames().add(gameDetail);
					}
				}
				resullt = gameList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resullt;
	}

	/**
	 * Both keys are required. If game_name is present but package_name is missing, the partly
	 * filled detail is discarded and null is returned.
	 */
	private static HjRecGameDetail parseRecGameDetail(JSONObject json) {
		HjRecGameDetail detail = new HjRecGameDetail();
		try {
			detail.game_name = json.getString("game_name");// string
			detail.package_name = json.getString("package_name");// string
		} catch (JSONException e) {
			e.printStackTrace();
			detail = null;
		}

		return detail;
	}
}
