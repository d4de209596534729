package com.tencent.assistant.component;

/** Told when another tab of a BottomTabHost is shown, or the shown one is tapped again. */
public interface BottomTabHost$OnTabChangeListener {
    void onTabChanged(String tag, String previousTag);

    void onTabReselected(String tag, String reselectedTag);
}
