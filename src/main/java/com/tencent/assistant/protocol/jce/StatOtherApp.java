/*
 * Holds one installed app's package, version, install-origin flag, update time, name, channel and
 * signature as a JCE struct, and moves it to and from the binary wire format. writeTo and readFrom
 * must agree on the tag numbers 0–4, 10, 81 and 82. display and displaySimple render the same
 * fields in the same order for logging.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatOtherApp extends JceStruct implements Cloneable {

	public String packageName = "";
	public String versionName = "";
	public long versionCode = 0;
	/**
	 * Starts at 1, so a fresh struct read from a stream without tag 3 keeps 1 rather than 0.
	 */
	public int isBuiltin = 1;
	public long updateTime = 0;
	public String appName = "";
	public String channelId = "";
	public String signature = "";

	public StatOtherApp() {
	}

	/**
	 * Compares all eight fields pairwise through JceUtil. The cast assumes the argument is a
	 * StatOtherApp.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		StatOtherApp t = (StatOtherApp) o;
		return (JceUtil.equals(this.packageName, t.packageName) && JceUtil
				.equals(this.versionName, t.versionName)
				&& JceUtil.equals(this.versionCode, t.versionCode)
				&& JceUtil.equals(this.isBuiltin, t.isBuiltin)
				&& JceUtil.equals(this.updateTime, t.updateTime)
				&& JceUtil.equals(this.appName, t.appName) && JceUtil.equals(
				this.channelId, t.channelId))
				&& JceUtil.equals(this.signature, t.signature);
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
	 * Null strings are skipped, so their tags are simply absent, while the three numeric fields
	 * are always written. For example, a record whose only null field is channelId produces tags
	 * 0, 1, 2, 3, 4, 10 and 82.
	 */
	public void writeTo(JceOutputStream _os) {
		if (this.packageName != null) {
			_os.write(this.packageName, 0);
		}
		if (this.versionName != null) {
			_os.write(this.versionName, 1);
		}
		_os.write(this.versionCode, 2);
		_os.write(this.isBuiltin, 3);
		_os.write(this.updateTime, 4);
		if (this.appName != null) {
			_os.write(this.appName, 10);
		}
		if (this.channelId != null) {
			_os.write(this.channelId, 81);
		}
		if (this.signature != null) {
			_os.write(this.signature, 82);
		}
	}

	/**
	 * Every tag is optional. A missing numeric tag falls back to the field's current value, which
	 * is passed in as the default, and a missing string leaves its field null.
	 */
	public void readFrom(JceInputStream _is) {
		this.packageName = _is.readString(0, false);
		this.versionName = _is.readString(1, false);
		this.versionCode = _is.read(this.versionCode, 2, false);
		this.isBuiltin = _is.read(this.isBuiltin, 3, false);
		this.updateTime = _is.read(this.updateTime, 4, false);
		this.appName = _is.readString(10, false);
		this.channelId = _is.readString(81, false);
		this.signature = _is.readString(82, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.packageName, "packageName");
		_ds.display(this.versionName, "versionName");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.isBuiltin, "isbuiltin");
		_ds.display(this.updateTime, "updateTime");
		_ds.display(this.appName, "appName");
		_ds.display(this.channelId, "channelId");
		_ds.display(this.signature, "signature");
	}

	/**
	 * Prints values without labels in declaration order. Only the last call passes false, so no
	 * separator follows signature.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.packageName, true);
		_ds.displaySimple(this.versionName, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.isBuiltin, true);
		_ds.displaySimple(this.updateTime, true);
		_ds.displaySimple(this.appName, true);
		_ds.displaySimple(this.channelId, true);
		_ds.displaySimple(this.signature, false);
	}
}
