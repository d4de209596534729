/*
 * Holds a smart card's type byte, position and opaque payload bytes as a JCE struct. writeTo emits
 * tags 0–2 and readFrom requires all three.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WcdSmartCard extends JceStruct implements Cloneable {

	/**
	 * This one-byte prototype makes readFrom decode tag 2 as a byte array.
	 */
	static byte[] defaultCardData = new byte[1];
	public byte type = 0;
	public int position = 0;
	public byte[] cardData = null;

	static {
		defaultCardData[0] = 0;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		WcdSmartCard t = (WcdSmartCard) o;
		return (JceUtil.equals(this.type, t.type)
				&& JceUtil.equals(this.position, t.position) && JceUtil
				.equals(this.cardData, t.cardData));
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
	 * There is no null guard on cardData, matching readFrom's requirement that tag 2 is present.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.type, 0);
		_os.write(this.position, 1);
		_os.write(this.cardData, 2);
	}

	/**
	 * Every tag is required, so a stream missing type, position or cardData fails to decode
	 * instead of keeping the field defaults.
	 */
	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, true);
		this.position = _is.read(this.position, 1, true);
		this.cardData = _is.read(defaultCardData, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.position, "position");
		_ds.display(this.cardData, "cardData");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.position, true);
		_ds.displaySimple(this.cardData, false);
	}
}
