/*
 * Holds one page of AppBeanNew entries plus the page size and a has-more flag, with the same
 * fields as RankingBean. Because it is Serializable, its list must hold serializable objects when
 * it is written.
 */
package com.zenlalio.android.coolmart.beans.link;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;

import java.io.Serializable;
import java.util.List;

public class LinkRecAppBean implements Serializable {
    private List<AppBeanNew> content;
    private boolean hasMore;
    private int pageSize;

    public List<AppBeanNew> getContent() {
        return this.content;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setContent(List<AppBeanNew> content) {
        this.content = content;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Uses the label RankingBean, so the output matches RankingBean's text. A null list prints
     * content=null, and the list prints through its own toString.
     */
    public String toString() {
        return "RankingBean{pageSize=" + this.pageSize + ", hasMore=" + this.hasMore + ", content=" + this.content + '}';
    }
}
