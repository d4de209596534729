/*
 * Holds a process-wide debug flag and game type behind a lazily created singleton; the constructor
 * fixes debug to false and the type to "1", so isGameForGame returns true and isGameForApp returns
 * false.
 */
package com.zenlalio.account.utils;

import android.text.TextUtils;

/**
 * 统一管理BuildConfig变量
 */
public class BuildConfigHelper {

    private static final String TAG = "BuildConfigHelper";

    /**
     * Declared volatile so that the double-checked lock in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile BuildConfigHelper mInstance;
    private final boolean mIsDebug;
    private final String mGameType;
    private static final String GAME_TYPE_FOR_GAME="1";//For Game=1
    private static final String GAME_TYPE_FOR_APP="2";//For App=2

    public BuildConfigHelper() {
        mIsDebug = false;
        mGameType = "1";
    }

    public static BuildConfigHelper getInstance() {
        if (mInstance == null) {
            synchronized (BuildConfigHelper.class) {
                if (mInstance == null) {
                    mInstance = new BuildConfigHelper();
                }
            }
        }
        return mInstance;
    }

    public boolean isGameForGame() {
       return TextUtils.equals(mGameType, GAME_TYPE_FOR_GAME);
    }

    public boolean isGameForApp() {
        return TextUtils.equals(mGameType, GAME_TYPE_FOR_APP);
    }

    public boolean isDebug() {
        return mIsDebug;
    }
}
