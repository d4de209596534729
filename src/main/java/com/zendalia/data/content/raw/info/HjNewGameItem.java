/*
 * Carries one new-game entry of the news feed as public fields and makes it Parcelable.
 * writeToParcel writes the nine fields in one order, and CREATOR's readFromParcel reads them back
 * in that same order into a fresh item, so both lists must change together.
 */
package com.zendalia.data.content.raw.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**资讯新游戏获取实体类*/
public class HjNewGameItem implements Parcelable {
   public String id = "";
   public String game_id = "";
   public String title = "";
   public String source = "";
   public String[] keywords = null;
   public List<String> images = new ArrayList<String>();
   public long vcnt = 0;
   public long ctime = 0;
   /**
    * Unlike the text fields above, this one starts as null, so toString shows type_tag=null until
    * it is set.
    */
   public String type_tag = null;
   

@Override
public String toString() {
	return "HjNewGameItem [id=" + id + ", game_id=" + game_id + ", title="
			+ title + ", source=" + source + ", keywords="
			+ Arrays.toString(keywords) + ", images=" + images + ", vcnt="
			+ vcnt + ", ctime=" + ctime + ", type_tag=" + type_tag + "]";
}
/******************* 以下为parcelable接口方法 **********************************************/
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
		dest.writeStringArray(keywords);
		// Written after keywords here, whereas the gallery item writes images first; each class
		// reads back in its own order.
		dest.writeList(images);
		dest.writeLong(vcnt);
		dest.writeLong(ctime);
		dest.writeString(type_tag);
	}

	public static final Parcelable.Creator<HjNewGameItem> CREATOR = new Creator<HjNewGameItem>() {

		@Override
		public HjNewGameItem[] newArray(int size) {
			return new HjNewGameItem[size];
		}

		@Override
		public HjNewGameItem createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		public HjNewGameItem readFromParcel(Parcel source) {
			HjNewGameItem item = new HjNewGameItem();
			item.id = source.readString();
			item.game_id = source.readString();
			item.title = source.readString();
			item.source = source.readString();
			// A keywords array written as null comes back as null, not as an empty array.
			item.keywords = source.createStringArray();
			item.images = source.readArrayList(String.class.getClassLoader());
			item.vcnt = source.readLong();
			item.ctime = source.readLong();
			item.type_tag = source.readString();
			return item;
		}

	};

}
