package com.tencent.assistant.module;

import com.tencent.assistant.model.AppInfoHolder;

/** What a detail request gives at once: the detail known already (or null) and the id its answer will carry. */
public class LoadResult {
    public AppInfoHolder holder;
    public int requestId = -1;
}
