package com.tencent.assistant;

/** A one-button dialog's texts; the subclass says what the button and a cancel do. */
public class DialogInfo2 {
    public String title;
    public String content;
    public String confirmText;

    public void onConfirm() {
    }

    public void onCancel() {
    }
}
