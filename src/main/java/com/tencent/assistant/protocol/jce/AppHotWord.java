/*
 * JCE record for a hot search word: the word, its rank change, a type, an action URL, a color, a
 * category and a heat value. The tags run 0, 1, then 10 to 14, and writeTo and readFrom must agree
 * on them. Every field is optional on read. Setters exist only for word, type and color.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppHotWord extends JceStruct implements Cloneable {

	public String word = "";

	public int rankDelta = 0;

	public int type = 0;

	public ActionUrl url = null;

	public long color = 0L;

	public int category = 0;

	public int hot = 0;

	public AppHotWord() {
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public int getRankDelta() {
		return rankDelta;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ActionUrl getUrl() {
		return url;
	}

	public void setColor(long color) {
		this.color = color;
	}

	public int getCategory() {
		return category;
	}

	public int getHot() {
		return hot;
	}

	@Override
	public boolean equals(Object obj) {
		if (null == obj)
			return false;

		// Equality compares all seven fields in tag order and stops at the first mismatch.
		AppHotWord t = (AppHotWord) obj;
		boolean res = true;
		res = res && JceUtil.equals(this.word, t.word);
		res = res && JceUtil.equals(this.rankDelta, t.rankDelta);
		res = res && JceUtil.equals(this.type, t.type);
		res = res && JceUtil.equals(this.url, t.url);
		res = res && JceUtil.equals(this.color, t.color);
		res = res && JceUtil.equals(this.category, t.category);
		res = res && JceUtil.equals(this.hot, t.hot);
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
		// The word and the URL are left out when null. The five numeric fields are written on
		// every call, even when they are 0.
		if (null != this.word) {
			_os.write(this.word, 0);
		}
		_os.write(this.rankDelta, 1);
		_os.write(this.type, 10);
		if (null != this.url) {
			_os.write(this.url, 11);
		}
		_os.write(this.color, 12);
		_os.write(this.category, 13);
		_os.write(this.hot, 14);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// No tag is required. Numeric reads pass the current field as the fallback, so a missing
		// tag leaves the value unchanged; for example, a fresh object keeps rankDelta 0.
		this.word = _is.readString(0, false);
		this.rankDelta = _is.read(rankDelta, 1, false);
		this.type = _is.read(type, 10, false);
		// The shared defaultUrl gives the decoder the type to build for tag 11.
		this.url = (ActionUrl) _is.read(defaultUrl, 11, false);
		this.color = _is.read(color, 12, false);
		this.category = _is.read(category, 13, false);
		this.hot = _is.read(hot, 14, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.word, "word");
		_ds.display(this.rankDelta, "rankDelta");
		_ds.display(this.type, "type");
		_ds.display(this.url, "url");
		_ds.display(this.color, "color");
		_ds.display(this.category, "category");
		_ds.display(this.hot, "hot");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The boolean puts a separator after every field but hot, the last.
		_ds.displaySimple(this.word, true);
		_ds.displaySimple(this.rankDelta, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.url, true);
		_ds.displaySimple(this.color, true);
		_ds.displaySimple(this.category, true);
		_ds.displaySimple(this.hot, false);
	}

	// 兼容简单类型的简单赋值
	static ActionUrl defaultUrl = new ActionUrl();

}
