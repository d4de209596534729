/*
 * One page of container items with paging data: the item list, whether another page exists and the
 * page size.
 */
package com.zenlalio.android.coolmart.beans.home;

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

    public boolean isHasMore() {
        return hasMore;
    }

    public void setContent(List<ContainerItemBean> content) {
        this.content = content;
    }

    /**
     * hasMore defaults to false, so a bean whose flag was never set reads as the last page.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
