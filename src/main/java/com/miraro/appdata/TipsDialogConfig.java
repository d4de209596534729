package com.miraro.appdata;

import java.io.Serializable;

/**
 * Texts and switches of a TipsDialog.
 */
public class TipsDialogConfig implements Serializable {
    public final String title;
    public final String content;
    public final String btnContent;
    public final boolean showCancel;
    public final String cancelContent;
    public final boolean cancelable;

    public TipsDialogConfig(String title, String content, String btnContent, boolean showCancel,
                            String cancelContent, boolean cancelable) {
        this.title = title;
        this.content = content;
        this.btnContent = btnContent;
        this.showCancel = showCancel;
        this.cancelContent = cancelContent;
        this.cancelable = cancelable;
    }
}
