package com.tencent.assistant.component;

/**
 * Callback stored by PopViewDialog.setReportListener; nothing in the dialog calls it.
 */
public interface PopViewDialog$IOnReportListener {
    void onReport();
}
