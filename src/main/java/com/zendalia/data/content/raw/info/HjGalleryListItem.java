/*
 * Holds one gallery list entry as public fields and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields in one fixed order, and the CREATOR's
 * readFromParcel rebuilds a new item by reading them back in exactly that order. toString prints
 * every field for logging. The two halves share nothing but that order, so any field that is
 * added, removed or moved must change both methods together.
 */
package com.zendalia.data.content.raw.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HjGalleryListItem implements Parcelable {
	/**
	 * String fields start as empty strings so a freshly built item holds no null text, but a null
	 * written to a parcel reads back as null.
	 */
	public String id = "";
	public String title = "";
	public String source = "";
	public String tag = "";
	/**
	 * Left null until set. Arrays.toString prints it as null, and the parcel writes it as a null
	 * array, which createStringArray turns back into null.
	 */
	public String[] keywords = null;
	public List<String> images = new ArrayList<String>();
	public long vcnt = 0;
	public long ctime = 0;
	public String package_name = "";
	public String preview = "";
	public String type = "";
	public String approval_cnt = "";
	public String cover = "";
	public String article_type = "";
	public String refined = "";
	public String edited = "";
	public String hot = "";
	public String is_list = "";
	public String module_type = "";// 模块类型
	public String module_id = "";// 模块id
	public String item_cnt = "";
	public String desc = "";// 简述
	public String detail_url = "";

	public String game_id = "";
	public String game_name = "";

	@Override
	public String toString() {
		return "HjInfoListItem [id=" + id + ", title=" + title + ", source="
				+ source + ", tag=" + tag + ", keywords="
				+ Arrays.toString(keywords) + ", images=" + images + ", vcnt="
				+ vcnt + ", ctime=" + ctime + ", package_name=" + package_name
				+ ", preview=" + preview + ", type=" + type
				+ ", approval_cnt=" + approval_cnt + ", cover=" + cover
				+ ", article_type=" + article_type + ", refined=" + refined
				+ ", edited=" + edited + ", hot=" + hot + ", is_list="
				+ is_list + ", module_type=" + module_type + ", module_id="
				+ module_id + ", item_cnt=" + item_cnt + ", desc=" + desc
				+ ", detail_url=" + detail_url + ", game_id=" + game_id
				+ ", game_name=" + game_name + "]";
	}

	/******************* 以下为parcelable接口方法 **********************************************/
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(source);
		dest.writeString(title);
		dest.writeLong(vcnt);
		dest.writeLong(ctime);
		dest.writeString(tag);
		// writeList stores each element with its type, and readArrayList below rebuilds it as a
		// new ArrayList using the String class loader.
		dest.writeList(images);
		dest.writeStringArray(keywords);
		dest.writeString(package_name);
		dest.writeString(preview);
		dest.writeString(type);
		dest.writeString(approval_cnt);
		dest.writeString(cover);
		dest.writeString(article_type);
		dest.writeString(refined);
		dest.writeString(edited);
		dest.writeString(hot);
		dest.writeString(is_list);
		dest.writeString(module_type);
		dest.writeString(module_id);
		dest.writeString(item_cnt);
		dest.writeString(desc);
		dest.writeString(detail_url);
		dest.writeString(game_id);
		dest.writeString(game_name);
	}

	public static final Parcelable.Creator<HjGalleryListItem> CREATOR = new Creator<HjGalleryListItem>() {

		@Override
		public HjGalleryListItem[] newArray(int size) {
			return new HjGalleryListItem[size];
		}

		@Override
		public HjGalleryListItem createFromParcel(Parcel source) {
			// Delegates to readFromParcel, which always returns a new item.
			return readFromParcel(source);
		}

		public HjGalleryListItem readFromParcel(Parcel source) {
			HjGalleryListItem item = new HjGalleryListItem();
			// Reads must mirror writeToParcel one to one: source, then title, then the two longs.
			// Swapping two reads silently puts a value in the wrong field or misreads a long as
			// string data.
			item.id = source.readString();
			item.source = source.readString();
			item.title = source.readString();
			item.vcnt = source.readLong();
			item.ctime = source.readLong();
			item.tag = source.readString();
			item.images = source.readArrayList(String.class.getClassLoader());
			item.keywords = source.createStringArray();
			item.package_name = source.readString();
			item.preview = source.readString();
			item.type = source.readString();
			item.approval_cnt = source.readString();
			item.cover = source.readString();
			item.article_type = source.readString();
			item.refined = source.readString();
			item.edited = source.readString();
			item.hot = source.readString();
			item.is_list = source.readString();
			item.module_type = source.readString();
			item.module_id = source.readString();
			item.item_cnt = source.readString();
			item.desc = source.readString();
			item.detail_url = source.readString();
			item.game_id = source.readString();
			item.game_name = source.readString();
			return item;
		}

	};
}
