/*
 * Pairs a page of MessageBean entries with an int hasMore value; both are set and read through
 * plain accessors with no checks.
 */
package com.zenlalio.android.coolmart.beans;

import java.util.List;

/**
 * 消息中心数据
 */

public class InformBean {
    private List<MessageBean> beans;
    private int hasMore;

    public List<MessageBean> getBeans() {
        return beans;
    }

    public void setBeans(List<MessageBean> beans) {
        this.beans = beans;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

}
