/*
 * Holds one install or uninstall request and can be serialized. The three-argument constructor
 * fills only action, type and package name, and the long constructor adds the file path, title,
 * content, size and flag. The flag is private and read through isFlag;
 * InstallUninstallDialogManager shows no dialog for a task whose flag is true.
 */
package com.tencent.assistant.silentinstall;

import java.io.Serializable;

/**
 * 用来记录一次安装、卸载请求的信息。
 */
public class TaskBean implements Serializable {
	/**
	 * Stays -1 unless the install constructor sets it; the dialog manager compares it with the
	 * installed versionCode.
	 */
	public int taskId = -1;
	public int action;
	public int type;
	public boolean autoClose;
	public String title;
	public String content;
	public String callbackUrl;
	public String apkPath;

	/*** 安装需要 */
	public String localPath; // 安装包文件名
	public String packageName; // 包名
	public long size; //安装包大小
	public String extra;
	private boolean flag;
	public boolean silent;
	
	public TaskBean() {
		
	}
	/** * 卸载的时候需要 */
	public TaskBean(int action, int type, String packageName) {
		this.action = action;
		this.type = type;
		this.packageName = packageName;
	}

	/**
	 * 安装的时候需要
	 */
	public TaskBean(int action, int type, String fileName, String packageName, int taskId, String title, String content, String extra, long size,
			boolean autoClose, boolean flag) {
		this.action = action;
		this.type = type;
		this.localPath = fileName;
		this.packageName = packageName;
		this.taskId = taskId;
		this.title = title;
		this.content = content;
		this.extra = extra;
		this.size=size;
		this.autoClose = autoClose;
		// Apart from this constructor, only setFlag changes the flag.
		this.flag=flag;
	}
	

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
