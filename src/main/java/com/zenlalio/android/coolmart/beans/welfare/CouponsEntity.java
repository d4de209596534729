/*
 * Holds one page of CouponsBean entries with the page size and a flag for whether more pages
 * follow. Unlike RankingBean, it is not Serializable and has no toString.
 */
package com.zenlalio.android.coolmart.beans.welfare;

import java.util.List;

public class CouponsEntity {
    private List<CouponsBean> content;
    private boolean hasMore;
    private int pageSize;

    public List<CouponsBean> getContent() {
        return this.content;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setContent(List<CouponsBean> content) {
        this.content = content;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
