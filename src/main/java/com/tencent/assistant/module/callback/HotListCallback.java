package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.Map;

/** The hottest list: its app groups (AppGroupInfo to their apps), whether it came from the cache, and its ads. */
public interface HotListCallback {
    void onAppGroupsLoaded(int total, int requestId, boolean isReturnCache, Map appGroups, ArrayList ads, boolean hasNext);
}
