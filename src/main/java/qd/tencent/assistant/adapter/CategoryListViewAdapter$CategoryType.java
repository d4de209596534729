package qd.tencent.assistant.adapter;

/**
 * The kind of category list an adapter is built for: games or software.
 */
public enum CategoryListViewAdapter$CategoryType {

    /**
     * 游戏
     */
    CATEGORYTYPEGAME,

    /**
     * 软件
     */
    CATEGORYTYPESOFTWARE;

}
