/*
 * Comment record holding author, package, device, score and like data. Fields are package-private,
 * so classes in this package can reach them directly as well as through the accessors. One
 * constructor takes nothing; the other takes content, nickname, creation time and score.
 */
package com.zenlalio.android.coolmart.beans;

public class CommentBean {

	String content;
	String pkgName;
	/**
	 * uid and createTime are longs, while versionCode, score, likes and status are ints.
	 */
	long uid;
	String nickName;
	long createTime;
	int versionCode;
	String versionName;
	int score;
	String phoneMode;
	String phoneBrand;
	int likes;
	String icon;
	int status;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Sets only these four values; uid, versionCode, likes, status and the string fields stay at 0
	 * or null.
	 */
	public CommentBean(String content, String nickName, long createTime, int score) {
		this.content = content;
		this.nickName = nickName;
		this.createTime = createTime;
		this.score = score;
	}

	/**
	 * Leaves every field at 0 or null until setters fill it.
	 */
	public CommentBean() {

	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setPhoneMode(String phoneMode) {
		this.phoneMode = phoneMode;
	}

	public void setPhoneBrand(String phoneBrand) {
		this.phoneBrand = phoneBrand;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public String getPkgName() {
		return pkgName;
	}

	public long getUid() {
		return uid;
	}

	public String getNickName() {
		return nickName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public int getScore() {
		return score;
	}

	public String getPhoneMode() {
		return phoneMode;
	}

	public String getPhoneBrand() {
		return phoneBrand;
	}

	public int getStatus() {
		return status;
	}

	@Override
	public String toString() {
		// Omits likes, icon and versionName, so adding a field means updating this string by hand.
		return "CommentBean{"
				+ "content='" + content + '\''
				+ ", pkgName='" + pkgName + '\''
				+ ", uid=" + uid
				+ ", nickName='" + nickName + '\''
				+ ", createTime=" + createTime
				+ ", versionCode=" + versionCode
				+ ", score=" + score
				+ ", phoneMode='" + phoneMode + '\''
				+ ", phoneBrand='" + phoneBrand + '\''
				+ ", status=" + status
				+ '}';
	}

}
