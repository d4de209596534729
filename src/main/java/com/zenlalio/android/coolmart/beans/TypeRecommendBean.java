/*
 * Item of view type "type_recommendView" carrying a list of RecommendBean; it does not override
 * getItemType, so it keeps ItemBean's.
 */
package com.zenlalio.android.coolmart.beans;

import java.util.ArrayList;

public class TypeRecommendBean extends ItemBean {
	public ArrayList<RecommendBean> recommendList;
	
	public String viewType = "type_recommendView";

	@Override
	public String getViewType() {
		return viewType;
	}

	public ArrayList<RecommendBean> getRecommendList() {
		return recommendList;
	}
}
