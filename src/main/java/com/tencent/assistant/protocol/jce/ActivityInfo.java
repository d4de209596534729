/*
 * JCE record for an activity, holding an id, an icon URL, an action URL and pop-up text on tags 0
 * to 3. writeTo and readFrom must use the same tag numbers. The id and the action URL are required
 * on read, and the two strings are optional. display and displaySimple print the same fields in
 * tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ActivityInfo extends JceStruct implements Cloneable {

	public int activityId = 0;

	public String activityIconUrl = "";

	public ActionUrl actionUrl = null;

	public String activityPopText = "";

	public ActivityInfo() {
	}

	public int getActivityId() {
		return activityId;
	}

	public String getActivityIconUrl() {
		return activityIconUrl;
	}

	public ActionUrl getActionUrl() {
		return actionUrl;
	}

	public String getActivityPopText() {
		return activityPopText;
	}

	@Override
	public boolean equals(Object obj) {
		if (null == obj)
			return false;

		// Equality compares all four fields, stopping at the first mismatch.
		ActivityInfo ac =  (ActivityInfo) obj;
		return (JceUtil.equals(this.activityId, ac.activityId)) && (JceUtil.equals(this.activityIconUrl, ac.activityIconUrl)) && (JceUtil.equals(this.actionUrl, ac.actionUrl)) && (JceUtil.equals(this.activityPopText, ac.activityPopText));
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
		Object o =  null;
		try{
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // 不可能走到这里
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Null strings are not written. Their tags are optional on read, so leaving them out still
		// decodes.
		_os.write(activityId, 0);
		if (null != activityIconUrl) {
			_os.write(activityIconUrl, 1);
		}
		_os.write(actionUrl, 2);
		if (null != activityPopText) {
			_os.write(activityPopText, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 and 2 are read as required, so a stream missing either one does not decode.
		this.activityId = _is.read(activityId, 0, true);
		this.activityIconUrl = _is.readString(1, false);
		// The static ActionUrl instance tells the stream what type to build for tag 2. It is
		// created on the first readFrom and then shared by every instance.
		if (defaultActionUrl == null)
			defaultActionUrl = new ActionUrl();
		this.actionUrl = (ActionUrl) _is.read(defaultActionUrl, 2, true);
		this.activityPopText = _is.readString(3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.activityId, "activityId");
		_ds.display(this.activityIconUrl, "activityIconUrl");
		_ds.display(this.actionUrl, "actionUrl");
		_ds.display(this.activityPopText, "activityPopText");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The boolean asks for a separator after each field except the last.
		_ds.displaySimple(this.activityId, true);
		_ds.displaySimple(this.activityIconUrl, true);
		_ds.displaySimple(this.actionUrl, true);
		_ds.displaySimple(this.activityPopText, false);
	}
	//兼容简单类型的简单赋值
	static ActionUrl defaultActionUrl = null;

}
