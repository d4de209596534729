package com.zendalia.utils;

/** The data SDK's content URLs on the data server; the tasks fill the placeholders in the order noted. */
public class HjNetworkUrlSettings {
    private static final String HOST = "http://data.zendalia.example/datasdk";
    /** page, pageSize, sort */
    public static String sGetAlbumListUrl = HOST + "/album/list?page=%d&page_size=%d&sort=%d";
    /** id, page, pageSize, sort */
    public static String sGetAlbumListUrlById = HOST + "/album/items?id=%s&page=%d&page_size=%d&sort=%d";
    /** pageSize, page, ids */
    public static String sGetBatchInfoListUrl = HOST + "/info/batch?page_size=%d&page=%d&ids=%s";
    /** count, cursor */
    public static String sGetBatchVideoListUrl = HOST + "/video/batch?count=%d&cursor=%s";
    /** game name, source, type */
    public static String sGetDetailDownStatisticsUrl = HOST + "/detail/down?gn=%s&source=%s&type=%s";
    /** page, pageSize, type */
    public static String sGetGalleryListUrl = HOST + "/gallery/list?page=%d&page_size=%d&type=%d";
    /** id, page type */
    public static String sGetGalleryDetailUrl = HOST + "/gallery/detail?id=%s&page_type=%d";
    /** id, page type */
    public static String sGetInfoDetailUrl = HOST + "/info/detail?id=%s&page_type=%d";
    /** typeId, categoryId, keyword, extraTags, tags, page, pageSize, sortOrder */
    public static String sGetInfoTagListUrlByTags = HOST + "/news/list?type_id=%d&category_id=%d&keyword=%s&extra_tags=%s&tags=%s&page=%d&page_size=%d&sort=%d";
    /** the same placeholders as sGetInfoTagListUrlByTags */
    public static String sGetInfoListUrl = HOST + "/info/list?type_id=%d&category_id=%d&keyword=%s&extra_tags=%s&tags=%s&page=%d&page_size=%d&sort=%d";
    /** channelId, page, pageSize, type */
    public static String sGetItemListUrl = HOST + "/channel/list?channel_id=%d&page=%d&page_size=%d&type=%d";
    /** id */
    public static String SGetDetailUrl = HOST + "/news/detail?id=%s";
    /** w, imei, version */
    public static String sGetRecomGameListUrl = HOST + "/game/recommend?w=%s&imei=%s&version=%d";
    /** page, pageSize, categoryId */
    public static String sGetRecommendListUrl = HOST + "/recommend/list?page=%d&page_size=%d&category_id=%d";
    /** type (article, gallery or video), id */
    public static String sVoteUrl = HOST + "/vote/%s?id=%s";
    /** the data SDK's exception report (POST) */
    public static String sExceptionReportUrl = HOST + "/exception";
}
