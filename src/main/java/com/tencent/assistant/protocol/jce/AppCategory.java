/*
 * JCE record for an app category on tags 0 to 7: id, name, icon picture, description, parent id, a
 * list of tag groups, a column count and a total count. Tags 0 to 4 are written on every call and
 * required on read. The tag-group list and the two counts are optional. Static prototypes give the
 * decoder the icon type and the list element type.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppCategory extends JceStruct implements
		Cloneable {

	public long categoryId = 0L;

	public String categoryName = "";

	public PicInfo iconUrl = null;

	public String description = "";

	public long parentId = 0L;

	public ArrayList<TagGroup> tagGroupList = null;

	public int column = 0;

	public int totalNum = 0;

	public AppCategory() {
	}

	public long getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public PicInfo getIconUrl() {
		return iconUrl;
	}

	public ArrayList<TagGroup> getTagGroupList() {
		return tagGroupList;
	}

	@Override
	public boolean equals(Object obj) {
		if (null == obj)
			return false;

		// Equality checks the eight fields in tag order, and the && chain stops at the first
		// mismatch.
		AppCategory t = (AppCategory) obj;
		boolean res = true;
		res = res && JceUtil.equals(this.categoryId, t.categoryId);
		res = res && JceUtil.equals(this.categoryName, t.categoryName);
		res = res && JceUtil.equals(this.iconUrl, t.iconUrl);
		res = res && JceUtil.equals(this.description, t.description);
		res = res && JceUtil.equals(this.parentId, t.parentId);
		res = res && JceUtil.equals(this.tagGroupList, t.tagGroupList);
		res = res && JceUtil.equals(this.column, t.column);
		res = res && JceUtil.equals(this.totalNum, t.totalNum);
		return res;
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // 不可能走到这里
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Writes follow tag order. The tag-group list is left out when null, which its optional
		// read allows.
		_os.write(this.categoryId, 0);
		_os.write(this.categoryName, 1);
		_os.write(this.iconUrl, 2);
		_os.write(this.description, 3);
		_os.write(this.parentId, 4);
		if (null != tagGroupList) {
			_os.write(tagGroupList, 5);
		}
		_os.write(column, 6);
		_os.write(totalNum, 7);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is) {
		// A stream missing any of tags 0 to 4 does not decode. The numeric reads at tags 6 and 7
		// pass the current field as the fallback, so an absent count keeps its value; a fresh
		// object keeps 0.
		this.categoryId = _is.read(categoryId, 0, true);
		this.categoryName = _is.readString(1, true);
		// The shared defaultPicInfo gives the decoder the type to build for tag 2.
		this.iconUrl = (PicInfo) _is.read(defaultPicInfo, 2, true);
		this.description = _is.readString(3, true);
		this.parentId = _is.read(parentId, 4, true);
		tagGroupList = (ArrayList<TagGroup>) _is.read(defaultTagGroupList, 5,
				false);
		this.column = _is.read(column, 6, false);
		this.totalNum = _is.read(totalNum, 7, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.categoryId, "categoryId");
		_ds.display(this.categoryName, "categoryName");
		_ds.display(this.iconUrl, "iconUrl");
		_ds.display(this.description, "description");
		_ds.display(this.parentId, "parentId");
		_ds.display(this.tagGroupList, "tagGroupList");
		_ds.display(this.column, "column");
		_ds.display(this.totalNum, "totalNum");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The boolean adds a separator after every field except totalNum.
		_ds.displaySimple(this.categoryId, true);
		_ds.displaySimple(this.categoryName, true);
		_ds.displaySimple(this.iconUrl, true);
		_ds.displaySimple(this.description, true);
		_ds.displaySimple(this.parentId, true);
		_ds.displaySimple(this.tagGroupList, true);
		_ds.displaySimple(this.column, true);
		_ds.displaySimple(this.totalNum, false);
	}

	// 兼容简单类型的简单赋值
	static PicInfo defaultPicInfo = new PicInfo();

	/**
	 * Shared by all instances. readFrom passes it to the stream as the template for tag 5.
	 */
	static ArrayList<TagGroup> defaultTagGroupList = new ArrayList<TagGroup>();

	// the list read needs one element as the element prototype
	static {
		TagGroup group = new TagGroup();
		defaultTagGroupList.add(group);
	}

}
