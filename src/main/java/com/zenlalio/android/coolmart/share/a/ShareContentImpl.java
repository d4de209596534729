package com.zenlalio.android.coolmart.share.a;

/**
 * 分享内容：标题、描述、图片地址、链接地址
 */
public class ShareContentImpl implements ShareContent {

	private String title;
	private String content;
	private String imageUrl;
	private String targetUrl;

	public ShareContentImpl(String title, String content, String imageUrl,
			String targetUrl) {
		this.title = title;
		this.content = content;
		this.imageUrl = imageUrl;
		this.targetUrl = targetUrl;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public String getTargetUrl() {
		return targetUrl;
	}

	@Override
	public String getTitle2() {
		return title;
	}
}
