/*
 * Holds one page of home-screen tabs: a list of HomeTabBean entries, the page size, and a flag
 * saying whether another page exists.
 */
package com.zenlalio.android.coolmart.beans.home;

import java.util.List;

public class HomeBean {
    private List<HomeTabBean> content;
    /**
     * Read through isHasMore. It stays false until setHasMore is called.
     */
    private boolean hasMore;
    private int pageSize;

    public List<HomeTabBean> getContent() {
        return this.content;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setContent(List<HomeTabBean> content) {
        this.content = content;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
