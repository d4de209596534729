package com.zendalia.data.content.raw.remote;

import com.zendalia.data.content.raw.info.HjAlbumInfo;
import com.zendalia.data.content.raw.info.HjInfoListItem;

import java.util.ArrayList;
import java.util.List;

/** One page of a content list as the parsers read it. */
public class InfoListResponse {
	public long totalCount = 0;
	public boolean hasMore = false;
	public List<HjInfoListItem> items = new ArrayList<HjInfoListItem>();
	public List<HjInfoListItem> list = new ArrayList<HjInfoListItem>();
	public String title = "";
	public String extra = "";
	public Category category = new Category();
	public List<String> tags = new ArrayList<String>();
	public HjAlbumInfo info = new HjAlbumInfo();

	/** The list's category; its type (gallery, video, game or an article type) picks how it is shown. */
	public static class Category {
		public String type = "";
		public String name = "";
	}
}
