/*
 * Holds one app-update record and converts it to and from rows of a table whose column names are
 * listed in fixed order in COLUMN_NAMES. readFromCursor fills the fields from the cursor's current
 * row and returns the same instance. toContentValues builds the values for an insert or update.
 * Both methods address columns by array index 1 to 24, so the array order and both index sequences
 * must change together. The row id at index 0 is neither read nor written, and the selected flag
 * is never stored.
 */
package com.miraro.sdk.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * 应用更新信息数据结构
 */
public class AppUpdateInfo{
	/**
	 * Index 0 is the row id, and indices 1 to 24 map one-to-one onto fields in both conversion
	 * methods, so inserting a name in the middle shifts every later mapping. Spellings such as
	 * col_desciption are the names actually used for the columns and must match the table.
	 */
	public static final String[] COLUMN_NAMES = {
                                                BaseColumns._ID, "col_name", "col_size", "col_apkUrl", "col_iconUrl", 
                                                "col_iconDir","col_force", "col_version","col_apkDir", "col_desciption", 
                                                "col_needsUpdate", "col_isNew", "col_alreadyDownload", "col_md5","col_newVersion",
                                                "col_packageName", "col_author", "col_picUrl", "col_picDir", "col_appAlias",
                                                "col_updateTime", "downType", "wifiType", "validTime", "deleteType"};
    
	private String mName; // 应用名称
	private long size; // 应用大小
	private String version; // 应用版本名
	private String mUrl; // 应用更新地址
	private String iconUrl; // 应用图标下载地址
	private String iconDir; // 应用图标的保存路径
	private boolean force;
	private String mDescription; // 应用的描述
	private String apkDir;
    private boolean needsUpdate;  // 是否需要更新
	private boolean newFlag;  // 是否是新应用
    private boolean alreadyDownload;
    private String md5;
    private String newVersion;  // 新版本的版本名
    private String mPackageName;  // 应用的包名
    private String author;   //应用作者
    private String picUrl;   // 应用的图片url
    private String picDir;   // 应用图片的保存路径
    private String appAlias;  //应用的别名
    private String updateTime; // 应用的更新时间
    /**
     * Kept in memory only: no column holds it, so it reads back as false after a round trip
     * through the database.
     */
    private boolean selected;
    private boolean downType; // 下载类型
  	private boolean wifiType; // 联网类型
  	private String validTime; // 下载有效期
  	private String deleteType; // 下载完成后安装包/图片的删除类型

    /**
     * Leaves every field at its default (null, 0 or false) until readFromCursor or the setters
     * fill it.
     */
    public AppUpdateInfo() {

    }

    /**
     * Reads whichever row the cursor is positioned on, so the caller must move it to a valid row
     * first. getColumnIndex returns -1 for a name absent from the cursor's projection, so the
     * query must select every column listed here. The method returns this, so it can be chained
     * after the constructor.
     */
    public AppUpdateInfo readFromCursor(Cursor cursor) {

        mName = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[1]));
        size = cursor.getLong(cursor.getColumnIndex(COLUMN_NAMES[2]));
        mUrl = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[3]));
        iconUrl = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[4]));
        iconDir = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[5]));
        // Booleans are stored as integers, and only a stored 1 reads as true; 0, 2 or any other
        // value reads as false. The same rule applies to needsUpdate, newFlag, alreadyDownload,
        // downType and wifiType below.
        force = cursor.getInt(cursor.getColumnIndex(COLUMN_NAMES[6])) == 1 ? true
                : false;
        version = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[7]));
        apkDir = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[8]));
        mDescription = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[9]));
        needsUpdate = cursor.getInt(cursor.getColumnIndex(COLUMN_NAMES[10])) == 1 ? true
                : false;
        newFlag = cursor.getInt(cursor.getColumnIndex(COLUMN_NAMES[11])) == 1 ? true
                : false;
        alreadyDownload = cursor.getInt(cursor.getColumnIndex(COLUMN_NAMES[12])) == 1 ? true
                : false;
        md5 = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[13]));
        newVersion = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[14]));
        mPackageName = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[15]));
        author = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[16]));
        picUrl = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[17]));   
        picDir = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[18])); 
        appAlias = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[19])); 
        updateTime = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[20])); 
        downType = cursor.getInt(cursor.getColumnIndex(COLUMN_NAMES[21])) == 1 ? true : false;
        wifiType = cursor.getInt(cursor.getColumnIndex(COLUMN_NAMES[22])) == 1 ? true : false;
        validTime = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[23]));  
        deleteType = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[24]));
        
        return this;
    }

    /**
     * Fills columns 1 to 24 and leaves out _ID and selected. A null String field is put as null
     * rather than skipped, so an update with these values clears that column.
     */
    public ContentValues toContentValues() {

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAMES[1], mName);
        cv.put(COLUMN_NAMES[2], size);
        cv.put(COLUMN_NAMES[3], mUrl);
        cv.put(COLUMN_NAMES[4], iconUrl);
        cv.put(COLUMN_NAMES[5], iconDir);
        // A Boolean put here is bound by SQLite as 1 or 0, and readFromCursor turns it back into
        // true only for 1.
        cv.put(COLUMN_NAMES[6], force);
        cv.put(COLUMN_NAMES[7], version);
        cv.put(COLUMN_NAMES[8], apkDir);
        cv.put(COLUMN_NAMES[9], mDescription);
        cv.put(COLUMN_NAMES[10], needsUpdate);
        cv.put(COLUMN_NAMES[11], newFlag);
        cv.put(COLUMN_NAMES[12], alreadyDownload);
        cv.put(COLUMN_NAMES[13], md5);
        cv.put(COLUMN_NAMES[14], newVersion);
        cv.put(COLUMN_NAMES[15], mPackageName);
        cv.put(COLUMN_NAMES[16], author);
        cv.put(COLUMN_NAMES[17], picUrl);
        cv.put(COLUMN_NAMES[18], picDir);
        cv.put(COLUMN_NAMES[19], appAlias);
        cv.put(COLUMN_NAMES[20], updateTime);
        cv.put(COLUMN_NAMES[21], downType);
        cv.put(COLUMN_NAMES[22], wifiType);
        cv.put(COLUMN_NAMES[23], validTime);
        cv.put(COLUMN_NAMES[24], deleteType);
        
        return cv;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
    
    public String getIconUrl() {
    	return iconUrl;
    }
    
    public void setIconUrl(String iconUrl) {
    	this.iconUrl = iconUrl;
    }
    
    public String getIconDir() {
    	return iconDir;
    }
    
    public void setIconDir(String iconDir) {
    	this.iconDir = iconDir;
    }
    
    public void setForce(boolean force) {
    	this.force = force;
    }
    
    public boolean isForce() {
    	return this.force;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setApkDir(String apkDir) {
        this.apkDir = apkDir;
    }

    public String getApkDir() {
        return apkDir;
    }

    public boolean isNeedsUpdate() {
        return needsUpdate;
    }

    public void setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    /**
     * Writes newFlag, which is persisted in the col_isNew column.
     */
    public void setNew(boolean value) {
        this.newFlag = value;
    }

    public boolean isNew() {
    	return this.newFlag;
    }

    /**
     * Writes alreadyDownload, which is persisted in the col_alreadyDownload column.
     */
    public void setDownload(boolean value) {
    	this.alreadyDownload = value;
    }
    
    public boolean isDownload() {
    	return this.alreadyDownload;
    }

    public void setNewVersion(String newVersion) {
    	this.newVersion = newVersion;
    }
    
    public String getNewVersion() {
    	return this.newVersion;
    }
    
    public void setMd5(String md5) {
    	this.md5 = md5;
    }
    
    public String getMd5() {
    	return this.md5;
    }
    
    public void setPackageName(String packageName) {
    	this.mPackageName = packageName;
    }
    
    public String getPackageName() {
    	return this.mPackageName;
    }
    
    public void setAuthor(String author) {
    	this.author = author;
    }
    
    public String getAuthor() {
    	return this.author;
    }
    
    public void setPicUrl(String picUrl) {
    	this.picUrl = picUrl;
    }
    
    public String getPicUrl() {
    	return this.picUrl;
    }
    
    
    public void setPicDir(String picDir) {
    	this.picDir  = picDir;
    }
    
    public String getPicDir() {
    	return this.picDir;
    }
    
    public void setAppAlias(String alias) {
    	this.appAlias = alias;
    }
    
    public String getAppAlias() {
    	return this.appAlias;
    }
    
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public boolean isSelected() {
        return selected;
    }

	/**
	 * Persisted in the downType column as 1 for true; any other stored value reads back as false.
	 */
	public boolean isDownType() {
		return downType;
	}

	public void setDownType(boolean downType) {
		this.downType = downType;
	}

	/**
	 * Persisted in the wifiType column with the same rule: only a stored 1 reads back as true.
	 */
	public boolean isWifiType() {
		return wifiType;
	}

	public void setWifiType(boolean wifiType) {
		this.wifiType = wifiType;
	}
    
    
}
