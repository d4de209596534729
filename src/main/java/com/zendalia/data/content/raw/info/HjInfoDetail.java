package com.zendalia.data.content.raw.info;

/** One article, gallery or video detail. */
public class HjInfoDetail {
	public String id = "";
	public String title = "";
	public int approval_cnt = 0;
	public long ctime = 0;
	public String desc = "";
	public String tag = "";
	public int v_cnt = 0;
	public String video_url = "";
	public String source = "";
	public String preview = "";
}
