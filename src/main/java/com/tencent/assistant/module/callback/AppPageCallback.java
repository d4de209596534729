package com.tencent.assistant.module.callback;

import java.util.ArrayList;

/** A page of an app list (A), or of two lists at once (A and B), with the total count. */
public interface AppPageCallback {
    void onListLoadedA(ArrayList apps, int totalCount, boolean isFirstPage);

    void onListLoadedB(ArrayList appsA, ArrayList appsB, int totalCount);
}
