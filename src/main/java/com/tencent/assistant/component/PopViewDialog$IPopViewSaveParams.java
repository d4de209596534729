package com.tencent.assistant.component;

/** Keeps what the rating dialog hands back when it closes: a name and a value (the score given). */
public interface PopViewDialog$IPopViewSaveParams {
    void saveParams(String paramsName, int paramsValue);
}
