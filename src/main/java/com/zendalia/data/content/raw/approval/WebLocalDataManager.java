package com.zendalia.data.content.raw.approval;

import android.content.Context;

import com.zendalia.data.cache.ApprovalCountStore;

/** Keeps the approval counts the detail pages' like button records. */
public class WebLocalDataManager {
	private static WebLocalDataManager sInstance;
	private final ApprovalCountStore store;

	private WebLocalDataManager(Context context) {
		store = ApprovalCountStore.getInstance(context.getApplicationContext());
	}

	public static synchronized WebLocalDataManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new WebLocalDataManager(context);
		}
		return sInstance;
	}

	/** Stores the article's count: updates its row when it was approved before, else inserts one. */
	public synchronized void updateVersion(String articleId, int approvalCnt) {
		if (store.hasApproval(articleId)) {
			store.updateCount(articleId, approvalCnt);
		} else {
			store.insertCount(articleId, approvalCnt);
		}
	}
}
