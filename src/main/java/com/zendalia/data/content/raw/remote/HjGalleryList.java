/*
 * Holds a page of gallery items with a total, a more-pages flag, album details and a list of
 * texts, all in public fields that start empty rather than null.
 */
package com.zendalia.data.content.raw.remote;

import com.zendalia.data.content.raw.info.HjAlbumInfo;
import com.zendalia.data.content.raw.info.HjGalleryListItem;

import java.util.ArrayList;
import java.util.List;

public class HjGalleryList {
	public boolean hasMore = false; // 是否有更多
	public long totalCount = 0; // 总数
	public List<HjGalleryListItem> galleryItems = new ArrayList<HjGalleryListItem>(); // 数据结果数据
	public HjAlbumInfo albumInfo = new HjAlbumInfo(); // 专辑信息
	public List<String> texts = new ArrayList<String>();
	
	@Override
	public String toString() {
		// Appends the count and flag, then each item's toString, then each text, with no
		// separators between entries.
		StringBuffer sb = new StringBuffer();
		sb.append("totalCount=" + totalCount + ";hasMore=" + hasMore);
		for (HjGalleryListItem info : galleryItems) {
			sb.append(info.toString());
		}
		for(String text:texts){
			sb.append(text);
		}
		return new String(sb);
	}

}
