package com.tencent.assistant.module.callback;

import java.util.List;

/** The categories: request id, error code (0 success), the colour cards (ColorCardItem), the categories and the further ones (AppCategory). */
public interface CategoryCallback {
    void onCategoriesLoaded(int requestId, int errorCode, List colorCards, List categories, List moreCategories);
}
