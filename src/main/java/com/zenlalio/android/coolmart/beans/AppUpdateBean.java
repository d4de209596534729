/*
 * Holds a pending-update count and a type code, where type is -1 unless a value is given.
 */
package com.zenlalio.android.coolmart.beans;

public class AppUpdateBean {
	private int type = -1;
	private int updatenum;
	
	/**
	 * The one-argument form leaves type at -1.
	 */
	public AppUpdateBean(int updatenum) {
		this.updatenum = updatenum;
		this.type = -1;
	}
	
	public AppUpdateBean(int updatenum, int type) {
		this.updatenum = updatenum;
		this.type = type;
	}
	
	public int getUpdatenum() {
		return updatenum;
	}
	public void setUpdatenum(int updatenum) {
		this.updatenum = updatenum;
	}
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
}
