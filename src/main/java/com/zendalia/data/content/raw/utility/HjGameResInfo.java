package com.zendalia.data.content.raw.utility;

/** A game's resource totals (news, strategy, review, video, synthesize) and how many of each are new. */
public class HjGameResInfo {
	public String mPkgName;
	public long mNewsTotalCnt;
	public long mStrategyTotalCnt;
	public long mReviewTotalCnt;
	public long mVideoTotalCnt;
	public long mSynthesizeTotalCnt;
	public long mNewsCnt;
	public long mStrategyCnt;
	public long mReviewCnt;
	public long mVideoCnt;
	public long mSynthesizeCnt;

	public HjGameResInfo(String pkgName, long newsTotalCnt, long strategyTotalCnt, long reviewTotalCnt,
			long videoTotalCnt, long synthesizeTotalCnt) {
		mPkgName = pkgName;
		mNewsTotalCnt = newsTotalCnt;
		mStrategyTotalCnt = strategyTotalCnt;
		mReviewTotalCnt = reviewTotalCnt;
		mVideoTotalCnt = videoTotalCnt;
		mSynthesizeTotalCnt = synthesizeTotalCnt;
	}
}
