package com.tencent.assistant.model;

import android.os.Bundle;

/** What sharing an app hands on: its name, the pass-through extras of the screen that shows it, and its apk type. */
public class ShareAppModel {
    public String appName;
    public Bundle extras;
    public byte apkType;
}
