/*
 * Describes a themed card group as a JCE struct: id, position, title, an action link, a list of
 * card items, a list of app ids, frame colour and subtitle. readFrom decodes each tag into a
 * field, and writeTo encodes the fields back under the same tag numbers. The static prototypes
 * tell the decoder which element types the nested struct and lists hold.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SubjectCard extends JceStruct implements Cloneable {

	/**
	 * These type prototypes are passed to the stream in readFrom and are shared by every instance
	 * of the class.
	 */
	static ActionUrl defaultActionUrl = new ActionUrl();
	static ArrayList defaultCards = new ArrayList();
	static ArrayList defaultAppIdList = new ArrayList();
	public int subjectId = 0;
	public int position = 0;
	public String name = "";
	/**
	 * Starts null, yet writeTo has no null guard for it, unlike the other reference fields, and
	 * readFrom treats its tag 3 as required.
	 */
	public ActionUrl actionUrl = null;
	public ArrayList cards = null;
	public ArrayList appIdList = null;
	public String frameColor = "";
	public String subName = "";

	static {
		// One sample element per list fixes the element type, so cards entries decode as CardItem
		// and appIdList entries decode as Long.
		defaultCards.add(new CardItem());
		defaultAppIdList.add(Long.valueOf(0L));
	}

	public SubjectCard() {
	}

	public int getSubjectId() {
		return this.subjectId;
	}

	public int getPosition() {
		return this.position;
	}

	public String getName() {
		return this.name;
	}

	public ArrayList getCards() {
		return this.cards;
	}

	public String getSubName() {
		return this.subName;
	}

	/**
	 * Compares all eight fields through JceUtil, including the nested actionUrl and both lists.
	 * The cast assumes the argument is a SubjectCard.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		SubjectCard t = (SubjectCard) o;
		return (JceUtil.equals(this.subjectId, t.subjectId)
				&& JceUtil.equals(this.position, t.position) && JceUtil
					.equals(this.name, t.name))
				&& JceUtil.equals(this.actionUrl, t.actionUrl)
				&& JceUtil.equals(this.cards, t.cards)
				&& JceUtil.equals(this.appIdList, t.appIdList)
				&& JceUtil.equals(this.frameColor, t.frameColor)
				&& JceUtil.equals(this.subName, t.subName);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * subjectId, position and actionUrl are always written. The three strings and two lists are
	 * left out when null, so a card with no cards and no appIdList carries only tags 0–3, 11 and
	 * 12.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.subjectId, 0);
		_os.write(this.position, 1);
		if (this.name != null) {
			_os.write(this.name, 2);
		}
		_os.write(this.actionUrl, 3);
		if (this.cards != null) {
			_os.write(this.cards, 4);
		}
		if (this.appIdList != null) {
			_os.write(this.appIdList, 10);
		}
		if (this.frameColor != null) {
			_os.write(this.frameColor, 11);
		}
		if (this.subName != null) {
			_os.write(this.subName, 12);
		}
	}

	/**
	 * Tags 0 (subjectId) and 3 (actionUrl) are required. The rest are optional: a missing position
	 * keeps its current value, and missing strings or lists come back null.
	 */
	public void readFrom(JceInputStream _is) {
		this.subjectId = _is.read(this.subjectId, 0, true);
		this.position = _is.read(this.position, 1, false);
		this.name = _is.readString(2, false);
		this.actionUrl = ((ActionUrl) _is.read(defaultActionUrl, 3, true));
		this.cards = ((ArrayList) _is.read(defaultCards, 4, false));
		this.appIdList = ((ArrayList) _is.read(defaultAppIdList, 10, false));
		this.frameColor = _is.readString(11, false);
		this.subName = _is.readString(12, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.subjectId, "subjectId");
		_ds.display(this.position, "position");
		_ds.display(this.name, "name");
		_ds.display(this.actionUrl, "actionUrl");
		_ds.display(this.cards, "cards");
		_ds.display(this.appIdList, "appIdList");
		_ds.display(this.frameColor, "frameColor");
		_ds.display(this.subName, "subName");
	}

	/**
	 * Prints values unlabelled in tag order. The final false ends the output after subName with no
	 * separator.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.subjectId, true);
		_ds.displaySimple(this.position, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.actionUrl, true);
		_ds.displaySimple(this.cards, true);
		_ds.displaySimple(this.appIdList, true);
		_ds.displaySimple(this.frameColor, true);
		_ds.displaySimple(this.subName, false);
	}
}
