/*
 * Holds one page of album results: a total count kept as a string, a more-pages flag, and a list
 * of items filled through the getter.
 */
package com.zendalia.data.content.raw.remote;

import com.zendalia.data.content.raw.info.HjAlbumListItem;

import java.util.ArrayList;

public class HjAlbumList {
	private String totalCnt; // 总记录数
	private boolean hasMore; // 是否有更多
	private ArrayList<HjAlbumListItem> list = new ArrayList<HjAlbumListItem>(); // 数据结果数据

	public String getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(String totalCnt) {
		this.totalCnt = totalCnt;
	}

	public boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * Returns the live list rather than a copy, so callers add items directly; it is never null
	 * because the field is initialized and has no setter.
	 */
	public ArrayList<HjAlbumListItem> getList() {
		return this.list;
	}

	@Override
	public String toString() {
		return "HjAlbumList [total_cnt=" + totalCnt + ", has_more=" + hasMore
				+ ", list=" + list + "]";
	}

}
