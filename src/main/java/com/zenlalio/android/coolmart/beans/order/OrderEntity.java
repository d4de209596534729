/*
 * Holds one page of order items along with the page size and a flag that tells whether another
 * page exists, for paged loading.
 */
package com.zenlalio.android.coolmart.beans.order;

import java.io.Serializable;
import java.util.List;

public class OrderEntity implements Serializable{
    /**
     * Primitive fields default to false and 0 when unset, so a missing flag reads as no further
     * page.
     */
    private boolean hasMore;
    private int pageSize;
    /**
     * Stays null until set, so check it before iterating.
     */
    private List<OrderBean> content;

    public List<OrderBean> getContent() {
        return content;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setContent(List<OrderBean> content) {
        this.content = content;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "WelfareCenterBean{" +
                "hasMore=" + hasMore +
                ", pageSize=" + pageSize +
                ", content=" + content +
                '}';
    }
}
