/*
 * Converts a gallery or album list response into an HjGalleryList. parseGalleryList reads
 * has_more, total_cnt, the tags array, the info object with the banner_list, and then the list
 * array. parseGalleryItem turns each list entry into an HjGalleryListItem and builds its detail
 * URL from the album type read earlier from info. The whole result is null only when the top-level
 * JSON, has_more or list fails; other sections are skipped on error. The Context used for detail
 * URLs sits in a static field that each constructor overwrites.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.content.raw.info.HjAlbumBannerItem;
import com.zendalia.data.content.raw.info.HjGalleryListItem;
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

/**
 * 图库列表数据解析
 * 
 * 
 */
@NBSInstrumented
class GalleryListParser extends ResponseParser {
	/**
	 * Static, so every instance shares it, and the most recent constructor call decides which
	 * Context the static parseGalleryItem passes to CommonInfoProducer.
	 */
	private static Context context;

	@Override
	public Object parseBody(HttpResponse response) {
		return parseGalleryList(response);
	}

	public GalleryListParser(Context context) {
		this.context = context;
	}

	/**
	 * 将服务端返回的数据数据转化为HjGalleryList对象
	 * 
	 * 
	 * @param response
	 * @return
	 */
	public HjGalleryList parseGalleryList(HttpResponse response) {
		HjGalleryList resullt = null;
		String jsonStr = Utility.parseHttpResponse2String(response);
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonStr);
				HjGalleryList infoList = new HjGalleryList();
				// has_more is an integer flag: 1 gives true and any other value gives false. A
				// missing key throws and makes the whole result null.
				int hasMore = jsonObject.getInt("has_more");
				if (hasMore == 1) {
					infoList.hasMore = true;
				} else {
					infoList.hasMore = false;
				}
				try {
					// total_cnt is optional; if it is missing or not numeric, totalCount keeps
					// whatever value HjGalleryList starts with.
					infoList.totalCount = jsonObject.getLong("total_cnt");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// A bad or missing tags array, or an entry without tag_name, stops the loop,
					// but tags already added stay in texts.
					JSONArray tagsArray = jsonObject.getJSONArray("tags");
					final int itemsCount = tagsArray.length();
					for (int i = 0; i < itemsCount; i++) {
						JSONObject tagObject = tagsArray.getJSONObject(i);
						String tag = tagObject.getString("tag_name");
						infoList.texts.add(tag);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// The info fields are read in order, so a missing key keeps the fields read
					// before it, leaves the later ones unset, and also skips banner_list.
					JSONObject albuminfo = jsonObject.getJSONObject("info");
					infoList.albumInfo.name = albuminfo.getString("name");
					infoList.albumInfo.coverImg = albuminfo.getString("cover");
					infoList.albumInfo.description = albuminfo.getString("desc");
					infoList.albumInfo.type = albuminfo.getString("module_type");
					infoList.albumInfo.mtime = albuminfo.getString("mtime");
					try {
						// banner_list is read from the top-level object, not from info. Any
						// failure in parseBannerItems leaves bannerItems unset.
						JSONArray albumList = jsonObject.getJSONArray("banner_list");
						infoList.albumInfo.bannerItems = parseBannerItems(albumList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Unlike the sections above, list is required: if it is missing, the outer catch
				// makes the whole parse return null.
				JSONArray itemsArray = jsonObject.getJSONArray("list");
				final int itemsCount = itemsArray.length();
				for (int i = 0; i < itemsCount; i++) {
					// parseGalleryItem returns null for entries without an id. Those entries are
					// left out rather than failing the list.
					HjGalleryListItem item = parseGalleryItem(infoList, itemsArray.getJSONObject(i));
					if (item != null) {
						infoList.galleryItems.add(item);
					}
				}
				resullt = infoList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resullt;
	}

	/**
	 * Only id is required; every other field sits in its own try, so a missing key just leaves
	 * that field unset. galleryList must already have albumInfo.type parsed, because it chooses
	 * the detail URL template.
	 */
	private static HjGalleryListItem parseGalleryItem(HjGalleryList galleryList, JSONObject jsonObject) {
		HjGalleryListItem resultItem = new HjGalleryListItem();
		try {
			resultItem.id = jsonObject.getString("id");
			try {
				resultItem.title = jsonObject.getString("title");// string列表标题
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.source = jsonObject.getString("source");// 字符串
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.images = parseImageList(jsonObject.getString("thumb_image_list"));// 缩略图列表
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.tag = jsonObject.getString("type_tag");// string列表角标
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Splits on a literal pipe, so "a|b|c" gives {"a", "b", "c"}, and a string without
				// a pipe gives a one-element array.
				resultItem.keywords = jsonObject.getString("keywords").split("\\|");// string
																					// 列表关键词三个以上用|连接的string
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.vcnt = jsonObject.getLong("v_cnt");// string 点赞数
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				resultItem.package_name = jsonObject.getString("package_name");// string
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.game_id = jsonObject.getString("game_id");// string
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.game_name = jsonObject.getString("game_name");// string
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				resultItem.article_type = jsonObject.getString("article_type");// int
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.refined = jsonObject.getString("refined");// string
																		// 精华帖子标记
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.edited = jsonObject.getString("edited");// string 编辑帖子标记
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.hot = jsonObject.getString("hot");// string 热门帖子标记
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Converts seconds to milliseconds: a ctime of 1700 is stored as 1700000.
				resultItem.ctime = jsonObject.getLong("ctime") * 1000;// string
																		// 帖子ctime
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.cover = jsonObject.getString("cover");// String
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.is_list = jsonObject.getString("is_list");// string
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.module_type = jsonObject.getString("module_type");// string
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.module_id = jsonObject.getString("module_id");// string
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.item_cnt = jsonObject.getString("item_cnt");// string
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultItem.desc = jsonObject.getString("desc");// string
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Runs after title was read, so when name is present it replaces the title value.
				resultItem.title = jsonObject.getString("name");// string
			} catch (Exception e) {
				e.printStackTrace();
			}

			String url = null;
			// The album type "gallery" selects the gallery detail template. Any other type, or an
			// empty or null type, falls back to the info detail template. Both templates receive
			// the id and a 0 as their second argument.
			if (!TextUtils.isEmpty(galleryList.albumInfo.type)) {
				if (galleryList.albumInfo.type.equals("gallery")) {
					url = String.format(HjNetworkUrlSettings.sGetGalleryDetailUrl, resultItem.id, 0);
				} else {
					url = String.format(HjNetworkUrlSettings.sGetInfoDetailUrl, resultItem.id, 0);
				}
			} else {
				url = String.format(HjNetworkUrlSettings.sGetInfoDetailUrl, resultItem.id, 0);
			}
			resultItem.detail_url = CommonInfoProducer.getInstance(context).appendHtmlCommonParameter(url);
		} catch (JSONException e) {
			e.printStackTrace();
			resultItem = null;
		}
		return resultItem;
	}

	/**
	 * Drops every double quote and backslash, then the first and last characters, and splits the
	 * rest on commas. For example, ["a","b"] becomes [a,b], then a,b, then the list a and b.
	 * Inputs of two characters or fewer, such as [], give an empty list.
	 */
	private static ArrayList<String> parseImageList(String information) {
		ArrayList<String> images = new ArrayList<String>();
		if (information != null && information.length() > 2) {
			information = information.replaceAll("\"", "");
			information = information.replaceAll("\\\\", "");
			information = information.substring(1, information.length() - 1);
			int first_address = 0;
			int second_address = 0;
			// Each comma ends one entry. When no comma is left, the remainder is added and
			// second_address is -1, which ends the loop.
			while (second_address != -1) {
				second_address = information.indexOf(",", first_address);
				if (second_address != -1) {
					images.add(information.substring(first_address, second_address));
					first_address = second_address + 1;
				} else {
					images.add(information.substring(first_address, information.length()));
				}
			}
		}
		return images;

	}

	/**
	 * Every field is required: one missing key in any banner throws and discards the whole banner
	 * list. ctime is stored as received, without the seconds-to-milliseconds step used for list
	 * items.
	 */
	private static ArrayList<HjAlbumBannerItem> parseBannerItems(JSONArray array) throws Exception {
		ArrayList<HjAlbumBannerItem> bannerItems = new ArrayList<HjAlbumBannerItem>();
		final int count = array.length();
		for (int i = 0; i < count; i++) {
			JSONObject obj = array.getJSONObject(i);
			HjAlbumBannerItem bannerItem = new HjAlbumBannerItem();
			bannerItem.id = obj.getString("id");
			bannerItem.title = obj.getString("title");
			bannerItem.bannerimg = obj.getString("banner");
			bannerItem.source = obj.getString("source");
			bannerItem.thumb_img = parseImageList(obj.getString("thumb_image_list"));
			bannerItem.tag = obj.getString("type_tag");
			bannerItem.keywords = obj.getString("keywords").split("\\|");
			bannerItem.type = obj.getString("article_type");
			bannerItem.packagename = obj.getString("package_name");
			bannerItem.ctime = obj.getLong("ctime");
			bannerItems.add(bannerItem);
		}
		return bannerItems;
	}

}
