package com.tencent.assistant;

/** A two-button dialog's texts; the subclass says what each button and a cancel do. */
public class DialogInfo3 extends DialogInfo {
    public String leftButtonText;
    public String rightButtonText;

    public void onLeftBtnClick() {
    }

    public void onRightBtnClick() {
    }

    public void onCancell() {
    }
}
