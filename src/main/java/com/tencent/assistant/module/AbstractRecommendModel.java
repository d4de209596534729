package com.tencent.assistant.module;

/**
 * The software tab's recommended apps: the software root's (-1) list in the recommended order (sort type 0), asked
 * for page by page; one model shared by the tab.
 */
public class AbstractRecommendModel extends AppListModel {
    private static AbstractRecommendModel instance;

    private AbstractRecommendModel() {
        super(-1L, 0);
    }

    public static synchronized AbstractRecommendModel getInstance() {
        if (instance == null) {
            instance = new AbstractRecommendModel();
        }
        return instance;
    }
}
