package com.zendalia.data.content.raw;

/** What a vote is for. */
public enum HjVoteType {
	article, gallery, video
}
