/*
 * Carries four strings as a JCE struct under tags 0 to 3: user id, server id, session and
 * nickname. writeTo encodes them and readFrom decodes them.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TicketCoolme extends JceStruct implements Cloneable {

	public String userId = "";

	public String serverId = "";

	public String session = "";

	public String nickName = "";

	public TicketCoolme() {
	}

	/**
	 * Stores the arguments as given, so any of them may be null, and writeTo then leaves that tag
	 * out.
	 */
	public TicketCoolme(String userId, String serverId, String session,
			String nickName) {
		this.userId = userId;
		this.serverId = serverId;
		this.session = session;
		this.nickName = nickName;
	}

	public String getUserId() {
		return userId;
	}

	public String getServerId() {
		return serverId;
	}

	public String getSession() {
		return session;
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * Equal only when all four strings match through JceUtil. The cast assumes the argument is a
	 * TicketCoolme.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		TicketCoolme t = (TicketCoolme) o;
		return (JceUtil.equals(userId, t.userId)
				&& JceUtil.equals(serverId, t.serverId)
				&& JceUtil.equals(session, t.session) && JceUtil.equals(
				nickName, t.nickName));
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
	 * Each string is written only when non-null, so a ticket built with a null session produces
	 * tags 0, 1 and 3.
	 */
	public void writeTo(JceOutputStream _os) {
		if (userId != null)
			_os.write(userId, 0);
		if (serverId != null)
			_os.write(serverId, 1);
		if (session != null)
			_os.write(session, 2);
		if (nickName != null)
			_os.write(nickName, 3);
	}

	/**
	 * All tags are optional. A missing tag sets its field to null, not back to the empty-string
	 * default, so a null field survives a round trip as null.
	 */
	public void readFrom(JceInputStream _is) {
		userId = _is.readString(0, false);
		serverId = _is.readString(1, false);
		session = _is.readString(2, false);
		nickName = _is.readString(3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(userId, "userId");
		_ds.display(serverId, "serverId");
		_ds.display(session, "session");
		_ds.display(nickName, "nickName");
	}

	/**
	 * Prints the four values unlabelled in tag order. Only the last call passes false, so no
	 * separator follows nickName.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(userId, true);
		_ds.displaySimple(serverId, true);
		_ds.displaySimple(session, true);
		_ds.displaySimple(nickName, false);
	}
}
