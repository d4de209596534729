/*
 * Holds one page of welfare-center entries: the entry list, the page size and whether more pages
 * follow. It is Serializable, so each entry must be serializable too.
 */
package com.zenlalio.android.coolmart.beans.welfare;

import java.io.Serializable;
import java.util.List;

public class WelfareCenterBean implements Serializable{

    public boolean hasMore;

    public int pageSize;

    public List<WelfareCenterEntity> content;

    @Override
    public String toString() {
        return "WelfareCenterBean{" +
                "hasMore=" + hasMore +
                ", pageSize=" + pageSize +
                ", content=" + content +
                '}';
    }
}
