/*
 * Records an approval for the article and count given at construction: a JavaScript-callable
 * method asks the WebLocalDataManager singleton to do this on a new background thread.
 */
package com.zendalia.data.content.raw.listener;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zendalia.data.content.raw.approval.WebLocalDataManager;

/**
 * 供WebView中的JS调用的点赞接口，在后台线程中记录点赞
 * 
 */
public class HjApprotClickListener {
	private String mArticleId;
	private int mApprovalCnt;
	private Context mContext;

	public HjApprotClickListener(Context c, String articleId, int approvalCnt){
		mContext = c;
		mArticleId = articleId;
		mApprovalCnt = approvalCnt;
	}

	@JavascriptInterface
	public void buttonClicked() {
		// Each click starts its own thread, so the calling thread is not held up and repeated
		// clicks each record separately.
		new Thread(new Runnable() {
			@Override
			public void run() {
				WebLocalDataManager.getInstance(mContext).updateVersion(mArticleId,mApprovalCnt);
			}
		}).start();
	}
}
