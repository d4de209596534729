/*
 * Names the cache keys used for cached screens, such as home, game and app categories, hot search
 * words and category details, each pairing a stored key string with a short description.
 */
package com.zenlalio.android.coolmart.net.enums;

/**
 * 缓存的key值
 */
public enum CacheKeyEnum {

    /**
     * 首页缓存
     */
    HOME_CACHE_KEY("home_page_cache_key", "首页推荐"),

    /**
     * 游戏分类缓存
     */
    GAME_CLASSIFY_CACHE_KEY("game_classify_cache_key", "游戏分类"),
    /**
     * 游戏精品缓存
     */
    GAME_BOUTIQUE_CACHE_KEY("game_boutique_cache_key", "游戏精品"),

    /**
     * 应用分类缓存
     */
    SOFT_CLASSIFY_CACHE_KEY("soft_classify_cache_key", "应用分类"),

    /**
     * 应用精品缓存
     */
    SOFT_BOUTIQUE_CACHE_KEY("soft_boutique_cache_key", "应用精品"),

    /**
     * 热词搜索缓存
     */
    HOT_WORD_SEARCH_CACHE_KEY("hot_word_search_cache_key", "热词搜索缓存"),

    /**
     * 分类详情缓存
     */
    CLASSIFY_DETAILS_CACHE_KEY("classify_details_cache_key", "分类详情一级缓存"),

    /**
     * 分类详情缓存
     */
    CLASSIFY_DETAILS_TAG_CACHE_KEY("classify_tag_details_cache_key", "分类详情二级缓存"),

    /**
     * 搜索页面缓存
     */
    SEARCH_TAG_SEARCH_PRE_CACHE_KEY("search_tag_search_pre_cache_key", "搜索页缓存");

    /**
     * key
     */
    private String key;
    /**
     * 描述
     */
    private String dec;

    /**
     * Each constant fixes its key and description here, and nothing in this enum changes them
     * afterwards.
     */
    CacheKeyEnum(String key, String dec) {
        this.key = key;
        this.dec = dec;
    }

    public String getDec() {
        return dec;
    }

    /**
     * Returns the string used as the actual cache key; keep values distinct, since two constants
     * sharing one key would read each other's data.
     */
    public String getKey() {
        return key;
    }

    /**
     * Prints both fields, which is meant for logging rather than for use as a key.
     */
    @Override
    public String toString() {
        return "CacheKeyEnum{"
                + "key='"
                + key
                + '\''
                + ", dec='"
                + dec
                + '\''
                + '}';
    }
}
