/*
 * Item of view type "type_subjectBannerAndApp" and item type 3 that pairs a picture, icon and
 * description with a list of AppBean and jump data.
 */
package com.zenlalio.android.coolmart.beans;

import java.util.ArrayList;

public class TypeSubjectBean extends ItemBean {
	
	public String viewType = "type_subjectBannerAndApp";
	public String jumpType;
	public String jumpId;
	public String desc;
	public String icon;
	public String pic;

	public String getPic() {
		return pic;
	}

	public String getIcon() {
		return icon;
	}

	public String getDesc() {
		return desc;
	}

	public String getJumpId() {
		return jumpId;
	}

	/**
	 * Public like the other fields; the getter returns this same list, which is null until
	 * assigned.
	 */
	public ArrayList<AppBean> subjectList;

	public ArrayList<AppBean> getSubjectList() {
		return subjectList;
	}

	public String getJumpType() {
		return jumpType;
	}

	@Override
	public String getViewType() {
		return viewType;
	}
	
	@Override
    public int getItemType() {
        return 3;
    }

}
