/*
 * Plain data holder for one banner slide: jump type and id, screenshot image, package and board
 * names, and a source with its id, each with a getter and setter. The fields are package-private,
 * so code in this package can also set them directly.
 */
package com.zenlalio.android.coolmart.ui.convenientbanner;

public class BannerInfo {
	
	String jump_type;
	
	String jump_id;

	/**
	 * BannerAdapter.getView passes this value to ImageLoader.displayImage as the image drawn on
	 * the slide.
	 */
	String screenShot;

	String packageName;
	
	String boardName;
	
	/**
	 * 来源
	 */
	String source;
	
	/**
	 * 来源的ID
	 */
	String sourceId;

	public String getJump_type() {
		return jump_type;
	}

	public String getJump_id() {
		return jump_id;
	}
	
	public String getScreenShot() {
		return screenShot;
	}
	
	public String getPackageName()
	{
		return packageName;
	}

	public void setJump_type(String jump_type) {
		this.jump_type = jump_type;
	}

	public void setJump_id(String jump_id) {
		this.jump_id = jump_id;
	}

	public void setScreenShot(String screenShot) {
		this.screenShot = screenShot;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public void setBoardName(String boardName){
		this.boardName=boardName;
	}
	
	public String getBoardName(){
		return boardName;
	}
	
	/**
	 * 获取来源
	 * @return
	 */
	public String getSource() {
		return source;
	}

	/**
	 * 设置来源
	 */
	public void setSource(String source) {
		this.source = source;
	}
	
	/**
	 * 获取来源ID
	 * @return
	 */
	public String getSourceId() {
		return sourceId;
	}
	
	/**
	 * 设置来源ID
	 */
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
}
