/*
 * Holds one shared, mutable share configuration: text fields, app identifiers, an icon per share
 * target and the ordered set of enabled targets. Setters return the single instance so calls can
 * be chained, and ShareHelper reads these values when it builds the share list.
 */
package com.zenlalio.android.coolmart.share;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.share.way.SHARE_MEDIA;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 分享配置管理类
 */
public class ShareConfig {

	private static ShareConfig INSTANCE = new ShareConfig();

	private String title;
	private String targetUrl;
	private String content;
	private String imageUrl;
	private String summary;
	private String shareUrl;
	private int iconRes;
	private String appName;
	private String qqAppId;
	private String wechatAppId;
	/**
	 * Empty by default, which makes ShareHelper use its bundled icons; setMediaIcons stores the
	 * caller's map itself.
	 */
	private LinkedHashMap<SHARE_MEDIA, Integer> mediaIcons;
	/**
	 * Insertion-ordered and duplicate-free; its order becomes the order of the share list.
	 */
	private LinkedHashSet<SHARE_MEDIA> medias;

	/**
	 * targetUrl, imageUrl, summary and shareUrl have no setter in this class, so they keep these
	 * empty strings.
	 */
	private ShareConfig() {
		title = "";
		targetUrl = "";
		content = "";
		imageUrl = "";
		summary = "";
		shareUrl = "";
		iconRes = R.drawable.ic_launcher;
		appName = "";
		mediaIcons = new LinkedHashMap<SHARE_MEDIA, Integer>();
		medias = new LinkedHashSet<SHARE_MEDIA>();
	}

	public synchronized static ShareConfig getInstance() {
		return INSTANCE;
	}

	public ShareConfig setContent(String content) {
		this.content = content;
		// INSTANCE is the only ShareConfig, so returning it is the same as returning this.
		return INSTANCE;
	}

	public ShareConfig setTitle(String title) {
		this.title = title;
		return INSTANCE;
	}

	public ShareConfig setAppName(String appName) {
		this.appName = appName;
		return INSTANCE;
	}

	public ShareConfig setQqAppId(String qqAppId) {
		this.qqAppId = qqAppId;
		return INSTANCE;
	}

	public ShareConfig setWechatAppId(String wechatAppId) {
		this.wechatAppId = wechatAppId;
		return INSTANCE;
	}

	public ShareConfig setIconRes(int iconRes) {
		this.iconRes = iconRes;
		return INSTANCE;
	}

	public ShareConfig setMediaIcons(
			LinkedHashMap<SHARE_MEDIA, Integer> mediaIcons) {
		this.mediaIcons = mediaIcons;
		return INSTANCE;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public String getAppName() {
		return appName;
	}

	public String getWechatAppId() {
		return wechatAppId;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public int getIconRes() {
		return iconRes;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getSummary() {
		return summary;
	}

	public LinkedHashMap<SHARE_MEDIA, Integer> getMediaIcons() {
		return mediaIcons;
	}

	/**
	 * Adding a media that is already present keeps its original position; nothing in this class
	 * removes entries.
	 */
	public ShareConfig addMedia(SHARE_MEDIA... medias) {
		for (SHARE_MEDIA media : medias) {
			this.medias.add(media);
		}
		return INSTANCE;
	}

	/**
	 * Returns the live set, not a copy.
	 */
	public Set<SHARE_MEDIA> getMedias() {
		return this.medias;
	}

}
