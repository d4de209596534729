package com.tencent.assistant.component;

import android.app.Activity;

/** A screen's title bar: title, count, the download button and the back/main-icon mode. */
public interface ITitleView {
    void hideRightLayout();

    void showDownButton();

    void refreshDownButton();

    void updateDownButton();

    void setTitle(String title);

    void setTitleNum(String num);

    void setTitleTextSize(int dimenRes);

    void setActivity(Activity activity);

    void setMainIconMode(boolean mainIcon);

    void setStyle(int type);

    /** The screen goes to the background: a dialog of the bar closes. */
    void pause();

    /** The screen comes back: the download button shows the current count. */
    void resume();
}
