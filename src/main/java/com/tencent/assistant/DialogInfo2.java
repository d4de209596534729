package com.tencent.assistant;

/** A one-button dialog's texts; the subclass says what the button and a cancel do. */
public class DialogInfo2 extends DialogInfo {
    public String confirmText;

    public void onConfirm() {
    }

    public void onCancel() {
    }
}
