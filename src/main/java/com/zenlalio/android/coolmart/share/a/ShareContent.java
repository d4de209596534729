/*
 * Read-only accessors for a share payload's title, text, image URL and link.
 */
package com.zenlalio.android.coolmart.share.a;

/**
 * 分享内容载体
*/

public interface ShareContent {
	
	public String getContent();

	public String getImageUrl();

	public String getTargetUrl();

	public String getTitle2();
	
}
