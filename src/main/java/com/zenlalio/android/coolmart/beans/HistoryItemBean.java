/*
 * One entry in the installed-apps history list; it reports item type ITEM_INSTALLED_HISTORY (17)
 * and no view type string.
 */
package com.zenlalio.android.coolmart.beans;

public class HistoryItemBean extends ItemBean {
	public String packageId;
	public String packageName;
	public String downloadUri;
	public String source;//应用查看详情用到的来源
	public String iconUrl;
	public String versionCode;
	public String installedTime;
	public String apkName;
	public String size;
	/**
	 * The only numeric field; identifiers, sizes and times are kept as strings.
	 */
	public int totalPage;

	@Override
	public String getViewType() {
		return null;
	}

	@Override
	public int getItemType() {
		return ITEM_INSTALLED_HISTORY;
	}
}
