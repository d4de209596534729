/*
 * Banner item extending ItemBean with image, title, jump and paging fields; it reports view type
 * "type_subjectBanner" and item type 2. All fields are public, so the getters add no checks.
 */
package com.zenlalio.android.coolmart.beans;

public class TypeBannerBean extends ItemBean {

	/**
	 * getViewType returns this field as it stands, so reassigning it changes the reported type.
	 */
	public String viewType = "type_subjectBanner";
	public String itemIconUrl;
	public String jumpType;
	public String jumpId;
	public String screenShot;
	public String title;
	public String desc;
	/**
	 * Starts with placeholder text, so a banner whose intro is never set still returns non-null
	 * text.
	 */
	public String editorIntro = "一句话描述";
	public String type;

	public String getEditorIntro() {
		return editorIntro;
	}

	public String getDesc() {
		return desc;
	}

	public String getJumpId() {
		return jumpId;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String getViewType() {
		return viewType;
	}

	public String getJumpType() {
		return jumpType;
	}

	public String getScreenShot() {
		return screenShot;
	}

	public void setItemIconUrl(String url) {
		itemIconUrl = url;
	}

	public String getItemIconUrl() {
		return itemIconUrl;
	}

	public int weight;
	public int recommendTotalPage;
	
	public String source;

	public int getWeight() {
		return weight;
	}

	public int getRecommendTotalPage() {
		return recommendTotalPage;
	}
	
	@Override
    public int getItemType() {
        return 2;
    }

	public String compatibleMsg;
	public String backTitle;
	public String warningTips;
}
