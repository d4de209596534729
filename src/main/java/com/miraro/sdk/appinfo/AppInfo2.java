/*
 * Mutable holder for one app's identity and download details: package name, app id, version,
 * channel, SDK version, an AppUpdateInfo, download URL, save path, file name and file size. Each
 * field stays null, or 0 for fileSize, until its setter runs. fileName and fileSize can be set but
 * have no getters here.
 */
package com.miraro.sdk.appinfo;

import com.miraro.sdk.provider.AppUpdateInfo;

public class AppInfo2 {

	private String mPackageName;
	private String appId;
	private String version;
	private String channel;
	/**
	 * Holds whatever reference setProvider receives; null is accepted.
	 */
	private AppUpdateInfo provider ;
	private String sdkVersion;
	private String downloadUrl;
	private String savePath;
	private String fileName;
	/**
	 * Size is a long, so values above 2 GB fit.
	 */
	private long fileSize;
	
	public AppInfo2(){}
	
	public AppUpdateInfo getProvider() {
		return provider;
	}

	public void setProvider(AppUpdateInfo provider) {
		this.provider = provider;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	public void setAppId(String appId){
		this.appId=appId;
	}
	
	public String getAppId() {
		return appId;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String packageName) {
		this.mPackageName = packageName;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion=sdkVersion;
	}
	
	public String getSdkVersion(){
		return  this.sdkVersion;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
}
