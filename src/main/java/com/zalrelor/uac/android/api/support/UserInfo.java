package com.zalrelor.uac.android.api.support;

/** The signed-in user's details, as the account SDK hands them out. */
public interface UserInfo {
}
