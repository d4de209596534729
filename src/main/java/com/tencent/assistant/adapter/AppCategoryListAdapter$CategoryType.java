package com.tencent.assistant.adapter;

/**
 * The kind of category list an AppCategoryListAdapter shows: games or software.
 */
public enum AppCategoryListAdapter$CategoryType {
    CATEGORYTYPEGAME,
    CATEGORYTYPESOFTWARE
}
