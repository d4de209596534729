package com.zalrelor.uac.android.api.support;

/** The signed-in user's score, as the account SDK hands it out. */
public interface ScoreInfo {
}
