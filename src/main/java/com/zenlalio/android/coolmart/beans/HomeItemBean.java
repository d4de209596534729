/*
 * Carries one app row for list screens: display text and icon, download and package identity, and
 * warning texts, with accessors that mostly mirror the public fields. It reports item type
 * APP_ITEM (1) and a view type that defaults to "type_commonView" and can be replaced.
 */
package com.zenlalio.android.coolmart.beans;

public class HomeItemBean extends ItemBean {
	/**
	 * The default stays until setViewType or a direct assignment changes it; getViewType returns
	 * whatever is stored, including null.
	 */
	public String viewType = "type_commonView";
	public String itemContent;
	public String itemIconUrl;
	public String itemTitle;
	public String itemCount;
	public String size;
	public String downloadUri;
	public String packageName;
	public String versionCode;
	public String packageId;
	public String appFrom;

	/**
	 * Starts false; no method in this class reads or writes it, so callers use the field directly.
	 */
	public boolean hideLine = false;
	public int recommendTotalPage;
	public String compatibleMsg;
	public String warningTips;
	public String source;//应用查看详情用到的来源

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getItemContent() {
		return itemContent;
	}

	public String getItemIconUrl() {
		return itemIconUrl;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public String getItemCount() {
		return itemCount;
	}

	public String getDownloadUri() {
		return downloadUri;
	}

	public String getPackageName() {
		return packageName;
	}

	@Override
	public String getViewType() {
		return viewType;
	}

	public int getRecommendTotalPage() {
		return recommendTotalPage;
	}

	public void setItemContent(final String itemContent) {
		this.itemContent = itemContent;
	}

	public void setItemIconUrl(final String itemIconUrl) {
		this.itemIconUrl = itemIconUrl;
	}

	public void setItemTitle(final String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public void setViewType(final String viewType) {
		this.viewType = viewType;
	}

	public void setItemCount(final String itemCount) {
		this.itemCount = itemCount;
	}

	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * Reads size under a different name; there is no getSize, while the setter is named setSize.
	 */
	public String getAppSize() {
		return size;
	}

	public String getAppFrom() {
		return appFrom;
	}

	public void setAppFrom(String appFrom) {
		this.appFrom = appFrom;
	}

	@Override
	public int getItemType() {
		// Fixed at APP_ITEM whatever viewType holds, so changing the view type does not change the
		// item type.
		return APP_ITEM;
	}

	public String getCompatibleMsg() {
		return compatibleMsg;
	}

	public void setCompatibleMsg(String compatibleMsg) {
		this.compatibleMsg = compatibleMsg;
	}

	public String getWarningTips() {
		return warningTips;
	}

	public void setWarningTips(String warningTips) {
		this.warningTips = warningTips;
	}
}
