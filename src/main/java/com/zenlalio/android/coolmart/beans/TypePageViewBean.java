/*
 * Item of view type "type_pageView" and item type 4 that carries a list of AppBean with category,
 * board and jump fields.
 */
package com.zenlalio.android.coolmart.beans;

import java.util.ArrayList;

public class TypePageViewBean extends ItemBean {

	public String cate_id;
	public String type;
	
	public String viewType = "type_pageView";
	public String jump_id;
	public ArrayList<AppBean> pageViewList;
	public String board_name;
	public String jump_type;

	public ArrayList<AppBean> getPageViewList() {
		return pageViewList;
	}

	@Override
	public String getViewType() {
		return viewType;
	}
	
	@Override
    public int getItemType() {
        return 4;
    }

}
