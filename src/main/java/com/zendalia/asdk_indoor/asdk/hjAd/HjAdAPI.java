/*
 * Requests API-type ads for a fixed app id and pk and hands them to the listener as a JSON string
 * instead of views. When adController delivers ads through onAdReach, parseData serializes them
 * and rebuilds the ads map keyed by each ad's UUID. recordImpression, handleClick and
 * useDefaultClickStrategy then look ads up in that map by the UUID the caller read from the JSON.
 * Each delivery replaces the map, so UUIDs from an earlier batch stop resolving.
 */
package com.zendalia.asdk_indoor.asdk.hjAd;

import android.app.Activity;
import android.text.TextUtils;

import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjAdAPIListener;
import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONStringer;

public final class HjAdAPI extends AbsHjAd<HjAdAPIListener> {
	private String appId;
	private String pk;
	/**
	 * UUID-to-Ad map from the latest parseData call; it is null until the first delivery arrives.
	 */
	private Map<String, Ad> ads;

	/**
	 * API广告处理类
	 * 
	 * @param activity
	 * @param appId
	 *            开发者的appId
	 * @param pk
	 *            广告pk
	 * @param securityKey
	 *            安全值
	 */
	public HjAdAPI(Activity activity, String appId, String pk,
			String securityKey) {
		super(activity, securityKey);
		this.adType = ConstantPool.AdType.API;
		this.appId = appId;
		this.pk = pk;
	}

	/**
	 * 请求API广告
	 * 
	 * @param listener
	 *            监听
	 */
	public void requestAd(HjAdAPIListener listener) {
		// The listener is stored before the request because onAdReach reports through
		// hjAdInterface.
		this.hjAdInterface = listener;
		adController.requestAd(appId, pk, adType.getType(), null);
	}

	/**
	 * 当广告发起了一次有效展现时，应该调用
	 * 
	 * @param adUUid
	 *            onAdReach返回的响应对象中的adUUID
	 */
	public void recordImpression(String adUUid) {

		Ad ad = ads.get(adUUid);
		if (ad != null) {
			adController.reportDisCase(ad);
		} else {
			HjAdLogUtils.e("call handleClick() adUUid is invalid");
		}
	}

	/**
	 * 当广告发生有效点击时，应该调用
	 * 
	 * @param adUUid
	 *            onAdReach返回的响应对象中的adUUID
	 */
	public void handleClick(String adUUid) {
		Ad ad = ads.get(adUUid);
		if (ad != null) {
			adController.clickAd(ad, null);
		} else {
			HjAdLogUtils.e("call handleClick() adUUid is invalid");
		}
	}

	/**
	 * 是否使用默认的下载策略
	 * 
	 * @param adUUid
	 *            onAdReach返回的响应对象中的adUUID
	 * @param useDefaltClickPolicy
	 *            是否使用默认的点击策略
	 */
	public void useDefaultClickStrategy(String adUUid,
			boolean useDefaltClickPolicy) {
		Ad ad = ads.get(adUUid);
		if (ad != null) {
			// The flag is kept on the Ad itself, so it travels with that Ad into later
			// adController calls such as clickAd from handleClick.
			ad.useDefaltClickPolicy = useDefaltClickPolicy;
		} else {
			HjAdLogUtils.e("call handleClick() adUUid is invalid");
		}
	}

	/**
	 * Produces an object with app_id and an ads array. Each ad entry carries uuid, ad_type,
	 * interaction_type, clkurl, creative_type, type-specific text fields and an imags array; for
	 * example, a creative_type 2 ad yields imags:[imgurl]. Any other creative type aborts the
	 * whole batch with null, and ads then holds only the entries added before it. Any exception,
	 * such as a missing nativ or mix object, also yields null.
	 */
	private String parseData(final List<Ad> adList) {
		String json = null;
		// Reset on every call, so only UUIDs from this batch remain valid for the lookup methods.
		ads = new HashMap<String, Ad>();
		try {
			JSONStringer stringer = new JSONStringer();
			stringer.object();
			stringer.key("app_id").value(appId);
			stringer.key("ads").array();
			for (Ad ad : adList) {
				stringer.object();
				stringer.key("uuid").value(ad.adUUID).key("ad_type")
						.value(ad.ad_type).key("interaction_type")
						.value(ad.interaction_type).key("clkurl")
						.value(ad.clkurl).key("creative_type")
						.value(ad.creative_type);
				String[] urls = null;
				// Types 2 and 3 contribute exactly one image URL; type 5 contributes the native
				// ad's whole URL array.
				switch (ad.creative_type) {
				case 2:
					// 素材是图片
					urls = new String[1];
					urls[0] = ad.imgurl;
					break;

				case 5:
					stringer.key("title").value(ad.nativ.title)
							.key("sub_title").value(ad.nativ.sub_title)
							.key("source").value(ad.nativ.source)
							.key("nativ_type").value(ad.nativ.type);
					urls = ad.nativ.imgurl;
					break;

				case 3:
					stringer.key("title").value(ad.mix.title)
							.key("sub_title").value(ad.mix.sub_title)
							.key("text_color").value(ad.mix.text_color)
							.key("bg_color").value(ad.mix.bg_color)
							.key("icon").value(ad.mix.icon);
					// 素材混合,图片素材+文字素材特征
					urls = new String[1];
					urls[0] = ad.mix.imgurl;
					break;

				default:
					return null;
				}
				// The key is spelled imags, and listeners parsing this JSON must use that
				// spelling.
				stringer.key("imags").array();
				for (String url : urls) {
					stringer.value(url);
				}
				stringer.endArray();
				stringer.endObject();
				// An ad is registered only after its object is fully written, so an ad that fails
				// mid-way never enters the map.
				ads.put(ad.adUUID, ad);
			}
			stringer.endArray();
			stringer.endObject();
			json = stringer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	@Override
	public void onAdReach(final List<Ad> adList) {
		// Parsing and the listener call both run inside the Runnable posted through HjUIUtils; a
		// null or empty result is reported as onAdError with code -7.
		HjUIUtils.post(new Runnable() {
			@Override
			public void run() {
				String json = parseData(adList);
				if (!TextUtils.isEmpty(json)) {
					hjAdInterface.onAdReach(json);
				} else {
					hjAdInterface.onAdError("广告返回为空", -7);
				}
			}
		});
	}
}
