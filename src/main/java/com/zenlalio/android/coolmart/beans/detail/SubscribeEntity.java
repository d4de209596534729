/*
 * Holds one page of subscription entries with the page size and a more-pages flag, mirroring
 * ClassifyDetailsBean for SubscribeBean items.
 */
package com.zenlalio.android.coolmart.beans.detail;

import java.io.Serializable;
import java.util.List;

public class SubscribeEntity implements Serializable {
    private boolean hasMore;
    private int pageSize;
    private List<SubscribeBean> content;

    public List<SubscribeBean> getContent() {
        return content;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setContent(List<SubscribeBean> content) {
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
        // Each SubscribeBean prints through Object's toString, since SubscribeBean does not
        // override it, so entries appear as class name and hash code.
        return "SubscribeEntity{" +
                "hasMore=" + hasMore +
                ", pageSize=" + pageSize +
                ", content=" + content +
                '}';
    }
}
