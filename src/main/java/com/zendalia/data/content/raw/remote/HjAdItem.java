/*
 * Holds one ad entry as public mutable fields, and toString prints all eighteen of them under
 * snake_case labels.
 */
package com.zendalia.data.content.raw.remote;

public class HjAdItem {


	public String dataAscb;
	public String mcTsbc;
	public String signInfo;
	public String id;
	public int adType;
	public String flyingSd;
	public int suspendAfterCloseTimes;
	public long suspendDuration;
	public int silentInstall;
	public long unitTime;
	public int adCntInUnitTimes;
	public String packageName;
	public String online;
	public String gameDownloadUrl;
	/**
	 * userCloseCnt, successShowCnt and both reset times are never assigned in this class, so they
	 * start at zero like every other unset numeric field here.
	 */
	public int userCloseCnt;
	public int successShowCnt;
	public long resetSuspendTime;
	public long resetUnitTime = 0;

	@Override
	public String toString() {
		// Null string fields print as the text null, and the labels follow a different order from
		// the field declarations.
		return "HjAdItem [id=" + id + ", ad_type=" + adType + ", sign_info="
				+ signInfo + ", data_ascb=" + dataAscb + ", mc_tsbc="
				+ mcTsbc + ", flyingsd=" + flyingSd
				+ ", suspend_after_close_times=" + suspendAfterCloseTimes
				+ ", suspend_duration=" + suspendDuration + ", silent_install="
				+ silentInstall + ", unit_time=" + unitTime
				+ ", ad_cnt_in_unit_times=" + adCntInUnitTimes
				+ ", package_name=" + packageName + ", online=" 
				+ online + ", game_download_url="
				+ gameDownloadUrl + ", user_close_cnt=" + userCloseCnt
				+ ", success_show_cnt=" + successShowCnt
				+ ", reset_susupen_time=" + resetSuspendTime
				+ ", reset_unit_time=" + resetUnitTime + "]";
	}

}
