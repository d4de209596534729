package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.Map;

/**
 * Told how the categories' loading goes: they could not be had (error type 2 failed, 3 no network), or they came,
 * one entry per root ("parentId": -1 software, -2 games; "categories": its AppCategory list).
 */
public interface CategoryModelListener {
    void onLoadError(int errorType);

    void onLoadSuccess(ArrayList<Map<String, Object>> data);
}
