/*
 * Wraps a list of simplified news entries and makes each entry Parcelable. The outer HjnewsItem is
 * a plain holder with a getter and a setter and is not itself Parcelable. Each ListSimplifyNews
 * keeps private fields behind accessors. Its writeToParcel flattens eight of them, and the Parcel
 * constructor, reached through CREATOR, reads the same eight back in the same order.
 */
package com.zendalia.data.content.raw.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HjnewsItem {

	/**
	 * Null until setList is called; getList hands back the same list reference.
	 */
	private List<ListSimplifyNews> list;

	public List<ListSimplifyNews> getList() {
		return list;
	}

	public void setList(List<ListSimplifyNews> list) {
		this.list = list;
	}
	
	/**实体类*/
	public static class ListSimplifyNews implements Parcelable{

		private String id;
		private String game_id;
		private String title;
		private String source;
		/**
		 * Typed as Object, so toString prints whatever its own toString gives. It is not part of
		 * the parcel data.
		 */
		private Object keywords;
		private String type_tag;
		private ArrayList<String> imgs;
		/**
		 * Counts and time are kept as strings here, unlike the long fields of the other item
		 * classes.
		 */
		private String v_cnt;
		private String ctime;
		private String detail_url;
		
		/**
		 * Leaves every field null for callers that fill the entry through setters.
		 */
		public ListSimplifyNews() {
		}
		
		@Override
		public String toString() {
			return "ListSimplifyNews{" +
					"id='" + id + '\'' +
					", game_id='" + game_id + '\'' +
					", title='" + title + '\'' +
					", source='" + source + '\'' +
					", keywords=" + keywords +
					", type_tag='" + type_tag + '\'' +
					", imgs=" + imgs +
					", v_cnt='" + v_cnt + '\'' +
					", ctime='" + ctime + '\'' +
					'}';
		}

		public ArrayList<String> getImgs() {
			return imgs;
		}

		public void setImgs(ArrayList<String> imgs) {
			this.imgs = imgs;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
		
		public String getDetailUrl() {
			return detail_url;
		}
		
		public void setDetailUrl(String detail_url) {
			this.detail_url = detail_url;
		}

		public String getGame_id() {
			return game_id;
		}

		public void setGame_id(String game_id) {
			this.game_id = game_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public Object getKeywords() {
			return keywords;
		}

		public void setKeywords(Object keywords) {
			this.keywords = keywords;
		}

		public String getType_tag() {
			return type_tag;
		}

		public void setType_tag(String type_tag) {
			this.type_tag = type_tag;
		}

		public String getV_cnt() {
			return v_cnt;
		}

		public void setV_cnt(String v_cnt) {
			this.v_cnt = v_cnt;
		}

		public String getCtime() {
			return ctime;
		}

		public void setCtime(String ctime) {
			this.ctime = ctime;
		}

		/******************* 以下为parcelable接口方法 *********************************************************/
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);
			dest.writeString(game_id);
			dest.writeString(title);
			dest.writeString(source);
			dest.writeString(type_tag);
			// Paired with createStringArrayList in the constructor. A null list is written as a
			// null marker and read back as null.
			dest.writeStringList(imgs);
			dest.writeString(v_cnt);
			dest.writeString(ctime);
		}

		public static final Creator<ListSimplifyNews> CREATOR = new Creator<ListSimplifyNews>() {

			@Override
			public ListSimplifyNews[] newArray(int size) {
				return new ListSimplifyNews[size];
			}

			@Override
			public ListSimplifyNews createFromParcel(Parcel source) {
				return fromParcel(source);
			}

			public ListSimplifyNews fromParcel(Parcel source) {
				// Builds through the Parcel constructor rather than through setters, so the read
				// order lives in that constructor.
				return new ListSimplifyNews(source);
			}
			
			
			public ListSimplifyNews[] newArrayOf(int size) {
				return new ListSimplifyNews[size];
			}
			
		};

		/**
		 * Fields that writeToParcel does not write, keywords and detail_url, stay null in the
		 * rebuilt entry.
		 */
		public ListSimplifyNews(Parcel source) {
			super();
			this.id = source.readString();
			this.game_id = source.readString();
			this.title = source.readString();
			this.source = source.readString();
			this.type_tag = source.readString();
			this.imgs = source.createStringArrayList();
			this.v_cnt = source.readString();
			this.ctime = source.readString();
		}
	}
}
