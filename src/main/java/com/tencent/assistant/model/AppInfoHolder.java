package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.AppDetail;

/** An app as its detail request answered it. */
public class AppInfoHolder {
    public AppDetail detail;
}
