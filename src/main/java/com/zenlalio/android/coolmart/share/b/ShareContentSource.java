package com.zenlalio.android.coolmart.share.b;

import com.zenlalio.android.coolmart.share.a.ShareContent;

/**
 * 各分享平台的内容来源
 */
public abstract class ShareContentSource {

	public abstract ShareContent getWeichatContent();

	public abstract ShareContent getWeichatCircleContent();

	public abstract ShareContent getSinaContent();

	public abstract ShareContent getQqContent();
}
