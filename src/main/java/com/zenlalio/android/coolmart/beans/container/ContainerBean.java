/*
 * Wraps one page of container results: the container items, a flag telling whether more pages
 * exist, and the page size.
 */
package com.zenlalio.android.coolmart.beans.container;

import java.util.List;

public class ContainerBean {

    private List<ContainerItemBean> content;
    private boolean hasMore;
    private int pageSize;

    public List<ContainerItemBean> getContent() {
        return content;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * The boolean getter uses the is prefix, giving isHasMore.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setContent(List<ContainerItemBean> content) {
        this.content = content;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
