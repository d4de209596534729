/*
 * Holds one page of special-topic items with the page size and a flag that tells whether more
 * pages follow, in the same paged shape as OrderEntity.
 */
package com.zenlalio.android.coolmart.beans.special;

import java.io.Serializable;
import java.util.List;

public class SpecialDetailEntity implements Serializable {
    /**
     * Stays null until set, and the getter returns this same list rather than a copy.
     */
    private List<SpecialDetailBean> content;
    private int pageSize;
    /**
     * When never set, this defaults to false and pageSize defaults to 0.
     */
    private boolean hasMore;

    public List<SpecialDetailBean> getContent() {
        return content;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setContent(List<SpecialDetailBean> content) {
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
        return "SpecialDetailEntity{" +
                "content=" + content +
                ", pageSize=" + pageSize +
                ", hasMore=" + hasMore +
                '}';
    }
}
