/*
 * JCE response holding a list of games at tag 0, plus totalRecords and totalPages at tags 1 and 2.
 * readFrom decodes the list through a shared static template whose single GameAppInfo element
 * tells the stream the type of each list entry. writeTo emits the same tags in the same order.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GameCmdClassicRsp extends JceStruct implements
		Cloneable {
	/**
	 * Built lazily on the first readFrom and then reused by every instance; only the type of its
	 * first element matters.
	 */
	static ArrayList gameListTemplate;
	public ArrayList gameList;
	public int totalRecords;
	public int totalPages;

	public boolean equals(Object obj) {
		boolean ret = false;
		if (null != obj) {
			GameCmdClassicRsp p = (GameCmdClassicRsp) obj;
			ret = (JceUtil.equals(this.gameList, p.gameList))
					&& (JceUtil.equals(this.totalRecords, p.totalRecords))
					&& (JceUtil.equals(this.totalPages, p.totalPages));
		}
		return ret;

	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public GameCmdClassicRsp() {
		// gameList stays null until readFrom fills it or a caller assigns it.
		this.gameList = null;
		this.totalRecords = 0;
		this.totalPages = 0;
	}

	public void writeTo(JceOutputStream paramJceOutputStream) {
		paramJceOutputStream.write(this.gameList, 0);
		paramJceOutputStream.write(this.totalRecords, 1);
		paramJceOutputStream.write(this.totalPages, 2);
	}

	public void readFrom(JceInputStream paramJceInputStream) {
		if (gameListTemplate == null) {
			gameListTemplate = new ArrayList();
			GameAppInfo localGameAppInfo = new GameAppInfo();
			gameListTemplate.add(localGameAppInfo);
		}
		// All three tags are read as required, so a message that lacks any of them fails to
		// decode.
		this.gameList = ((ArrayList) paramJceInputStream.read(gameListTemplate, 0,
				true));
		this.totalRecords = paramJceInputStream.read(this.totalRecords, 1,
				true);
		this.totalPages = paramJceInputStream.read(this.totalPages, 2,
				true);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(this.gameList, "gameList");
		localJceDisplayer.display(this.totalRecords, "totalRecords");
		localJceDisplayer.display(this.totalPages, "totalPages");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		// The separator flag is true for every field except the last, totalPages.
		localJceDisplayer.displaySimple(gameList, true);
		localJceDisplayer.displaySimple(totalRecords, true);
		localJceDisplayer.displaySimple(totalPages, false);
	}
}
