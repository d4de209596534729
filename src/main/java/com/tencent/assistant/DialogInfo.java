package com.tencent.assistant;

/** A dialog's texts: the one-button (DialogInfo2) and two-button (DialogInfo3) kinds build on it. */
public class DialogInfo {
    public String title;
    public String content;
    public boolean cancelable;
}
