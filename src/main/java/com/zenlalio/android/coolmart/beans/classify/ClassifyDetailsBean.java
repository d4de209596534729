/*
 * Holds one page of app results for a category: the app entries, the page size and a flag telling
 * whether another page follows, with accessors that only store and read the three fields.
 */
package com.zenlalio.android.coolmart.beans.classify;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;

import java.io.Serializable;
import java.util.List;

public class ClassifyDetailsBean implements Serializable {
    private int pageSize;
    private boolean hasMore;
    private List<AppBeanNew> content;

    public List<AppBeanNew> getContent() {
        return content;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isHasMore() {
        return hasMore;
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

    @Override
    public String toString() {
        // The content list prints each AppBeanNew through Object's toString, because AppBeanNew
        // does not override it, so entries show as class name and hash code rather than their
        // fields.
        return "ClassifyDetailsBean{" +
                "pageSize=" + pageSize +
                ", hasMore=" + hasMore +
                ", content=" + content +
                '}';
    }
}
