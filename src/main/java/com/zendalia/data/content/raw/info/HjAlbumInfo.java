package com.zendalia.data.content.raw.info;

import java.util.ArrayList;

/** An album's own information, with its banners. */
public class HjAlbumInfo {
	public String name = "";
	public String coverImg = "";
	public String description = "";
	/** module type: gallery, or another content type */
	public String type = "";
	public String mtime = "";
	public ArrayList<HjAlbumBannerItem> bannerItems = new ArrayList<HjAlbumBannerItem>();
}
