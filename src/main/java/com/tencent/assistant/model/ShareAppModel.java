package com.tencent.assistant.model;

import android.os.Bundle;

/** What the share of an app hands on: its name, the link's pass-through keys, its apk type. */
public class ShareAppModel {
    public String appName;
    public Bundle extras;
    public byte apkType;
}
