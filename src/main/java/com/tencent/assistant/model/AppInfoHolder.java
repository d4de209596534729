package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.AppDetailWithComment;

/** An app as its detail request answered it. */
public class AppInfoHolder {
    public AppDetailWithComment detail;
    /** The server's pass-back data for this app, handed on with its reports. */
    public byte[] extraInfo;

    /** The app as the lists show it, from its detail. */
    public SimpleAppModel getAppModel() {
        SimpleAppModel model = new SimpleAppModel();
        if (this.detail != null) {
            model.setDetail(this.detail);
        }
        return model;
    }
}
