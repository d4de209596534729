/*
 * Carries a tag group's id, name, action link and type as a JCE struct. writeTo encodes it under
 * tags 0–3 and readFrom decodes it with the same tags.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TagGroup extends JceStruct implements Cloneable {

	/**
	 * This prototype makes readFrom decode tag 2 as an ActionUrl struct.
	 */
	static ActionUrl defaultActionUrl = new ActionUrl();
	public long id = 0;
	public String name = "";
	public ActionUrl actionUrl = null;
	public int type = 0;

	public TagGroup() {
	}

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		TagGroup t = (TagGroup) o;
		return (JceUtil.equals(this.id, t.id)
				&& JceUtil.equals(this.name, t.name) && JceUtil.equals(
				this.actionUrl, t.actionUrl))
				&& JceUtil.equals(this.type, t.type);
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
	 * Writes all four fields without null checks. This matches readFrom, which requires tags 0–2
	 * and leaves only type optional.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.id, 0);
		_os.write(this.name, 1);
		_os.write(this.actionUrl, 2);
		_os.write(this.type, 3);
	}

	/**
	 * A missing type keeps its current value, which is 0 on a fresh instance. A missing id, name
	 * or actionUrl is a missing required tag, so decoding fails.
	 */
	public void readFrom(JceInputStream _is) {
		this.id = _is.read(this.id, 0, true);
		this.name = _is.readString(1, true);
		this.actionUrl = ((ActionUrl) _is.read(defaultActionUrl, 2, true));
		this.type = _is.read(this.type, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "id");
		_ds.display(this.name, "name");
		_ds.display(this.actionUrl, "actionUrl");
		_ds.display(this.type, "type");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.id, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.actionUrl, true);
		_ds.displaySimple(this.type, false);
	}
}
