/*
 * Carries one push message as a JCE struct. writeTo encodes each field under a fixed tag from 0 to
 * 10, and readFrom decodes the same tags back into the public fields, so tag numbers and field
 * types must stay in step on both sides. pushId, title, content and actionUrl at tags 0 to 3 are
 * required when reading; every later tag is optional. The icon list, logo icon, extra data and
 * minor action link are written only when non-null. readFrom uses class-wide prototype objects
 * that are built lazily on first use and shared by all instances, and display and displaySimple
 * render the same fields as text.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PushInfo extends JceStruct implements Cloneable {

	/**
	 * These initial values matter for the optional primitive tags: readFrom passes each field's
	 * current value as the fallback, so a missing tag leaves the default in place.
	 */
	public long pushId = 0L;
	public String title = "";
	public String content = "";
	public ActionUrl actionUrl = null;
	public ArrayList iconList = null;
	public PushIconInfo logoIcon = null;
	public byte pushTemplate = 0;
	public Map extraData = null;
	public ActionUrl minorActionUrl = null;
	public long startTime = 0L;
	public long endTime = 0L;

	public PushInfo() {
	}

	/**
	 * Each argument is stored directly, so the list, map and nested objects passed in stay shared
	 * with the caller.
	 */
	public PushInfo(long pushId, String title, String content, ActionUrl actionUrl, ArrayList iconList, PushIconInfo logoIcon, byte pushTemplate, Map extraData, ActionUrl minorActionUrl, long startTime, long endTime) {
		this.pushId = pushId;
		this.title = title;
		this.content = content;
		this.actionUrl = actionUrl;
		this.iconList = iconList;
		this.logoIcon = logoIcon;
		this.pushTemplate = pushTemplate;
		this.extraData = extraData;
		this.minorActionUrl = minorActionUrl;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public long getPushId() {
		return pushId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public ActionUrl getActionUrl() {
		return actionUrl;
	}

	public ArrayList getIconList() {
		return iconList;
	}

	public byte getPushTemplate() {
		return pushTemplate;
	}

	/**
	 * Compares all eleven fields one by one through JceUtil.equals, so a field added to the class
	 * must be added to this chain as well.
	 */
	public boolean equals(Object obj) {
		if (obj != null) {
			PushInfo other = (PushInfo) obj;
			return JceUtil.equals(pushId, other.pushId) && JceUtil.equals(title, other.title) && JceUtil.equals(content, other.content)
					&& JceUtil.equals(actionUrl, other.actionUrl) && JceUtil.equals(iconList, other.iconList) && JceUtil.equals(logoIcon, other.logoIcon)
					&& JceUtil.equals(pushTemplate, other.pushTemplate) && JceUtil.equals(extraData, other.extraData) && JceUtil.equals(minorActionUrl, other.minorActionUrl)
					&& JceUtil.equals(startTime, other.startTime) && JceUtil.equals(endTime, other.endTime);
		} else {
			return false;
		}
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares the icon list, the extra-data map and
	 * the nested link and icon objects with the original.
	 */
	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return obj;
	}

	/**
	 * Fields are written in ascending tag order; actionUrl is written without a null check and
	 * readFrom treats tag 3 as required, so it must be set before encoding.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(pushId, 0);
		stream.write(title, 1);
		stream.write(content, 2);
		stream.write(actionUrl, 3);
		// An absent optional field is left out of the stream entirely rather than written as an
		// empty value.
		if (iconList != null) {
			stream.write(iconList, 4);
		}
		if (logoIcon != null) {
			stream.write(logoIcon, 5);
		}
		stream.write(pushTemplate, 6);
		if (extraData != null) {
			stream.write(extraData, 7);
		}
		if (minorActionUrl != null) {
			stream.write(minorActionUrl, 8);
		}
		stream.write(startTime, 9);
		stream.write(endTime, 10);
	}

	// Prototype values that tell the input stream which types to decode
	static ActionUrl defaultActionUrl;
	static ArrayList defaultIconList;
	static PushIconInfo defaultLogoIcon;
	static Map defaultExtraData;

	static ActionUrl defaultMinorActionUrl;

	/**
	 * Decodes the tags in the order writeTo emits them, and each read names its tag and whether it
	 * is required.
	 */
	public void readFrom(JceInputStream stream) {
		pushId = stream.read(pushId, 0, true);
		title = stream.readString(1, true);
		content = stream.readString(2, true);

		if (defaultActionUrl == null) {
			defaultActionUrl = new ActionUrl();
		}
		actionUrl = (ActionUrl) stream.read(defaultActionUrl, 3, true);

		// The single PushIconInfo element tells the stream to decode each list element as a
		// PushIconInfo; an empty prototype list would carry no element type.
		if (defaultIconList == null) {
			defaultIconList = new ArrayList();
			PushIconInfo iconInfo = new PushIconInfo();
			defaultIconList.add(iconInfo);

		}
		iconList = (ArrayList) stream.read(defaultIconList, 4, false);

		if (defaultLogoIcon == null) {
			defaultLogoIcon = new PushIconInfo();
		}
		logoIcon = (PushIconInfo) stream.read(defaultLogoIcon, 5, false);

		pushTemplate = stream.read(pushTemplate, 6, false);

		// The one entry, a String key with a String value, tells the stream to decode tag 7 as a
		// map from strings to strings.
		if (defaultExtraData == null) {
			defaultExtraData = new HashMap();
			defaultExtraData.put("", "");
		}
		extraData = (Map) stream.read(defaultExtraData, 7, false);

		if (defaultMinorActionUrl == null) {
			defaultMinorActionUrl = new ActionUrl();
		}
		minorActionUrl = (ActionUrl) stream.read(defaultMinorActionUrl, 8, false);

		startTime = stream.read(startTime, 9, false);
		endTime = stream.read(endTime, 10, false);
	}

	/**
	 * Labels come from these literals rather than from the field names, so pushId is printed as
	 * id.
	 */
	public void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(pushId, "id");
		displayer.display(title, "title");
		displayer.display(content, "content");
		displayer.display(actionUrl, "actionUrl");
		displayer.display(iconList, "iconList");
		displayer.display(logoIcon, "logoIcon");
		displayer.display(pushTemplate, "pushTemplate");
		displayer.display(extraData, "extraData");
		displayer.display(minorActionUrl, "minorActionUrl");
		displayer.display(startTime, "startTime");
		displayer.display(endTime, "endTime");
	}

	/**
	 * Values are printed in field order with a separator after each; the false passed for endTime
	 * leaves off the trailing one.
	 */
	public void displaySimple(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.displaySimple(pushId, true);
		displayer.displaySimple(title, true);
		displayer.displaySimple(content, true);
		displayer.displaySimple(actionUrl, true);
		displayer.displaySimple(iconList, true);
		displayer.displaySimple(logoIcon, true);
		displayer.displaySimple(pushTemplate, true);
		displayer.displaySimple(extraData, true);
		displayer.displaySimple(minorActionUrl, true);
		displayer.displaySimple(startTime, true);
		displayer.displaySimple(endTime, false);
	}
}
