package com.tencent.assistant;

/** A two-button dialog's texts; the subclass says what each button and a cancel do. */
public class DialogInfo3 {
    public String title;
    public String content;
    public String leftButtonText;
    public String rightButtonText;
    public boolean cancelable;

    public void onLeftBtnClick() {
    }

    public void onRightBtnClick() {
    }

    public void onCancell() {
    }
}
