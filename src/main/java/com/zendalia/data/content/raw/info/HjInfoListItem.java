package com.zendalia.data.content.raw.info;

import java.util.ArrayList;
import java.util.List;

/** One entry of a news, gallery or channel list. */
public class HjInfoListItem {
	public String id = "";
	public String title = "";
	public String source = "";
	public String tag = "";
	public String package_name = "";
	public List<String> images = new ArrayList<String>();
	public long vcnt = 0;
	public long ctime = 0;
	public String approval_cnt = "";
	public String cover = "";
	public String[] keywords = null;
	public String detail_url = "";
}
