/*
 * Groups a metadata object with a list of search hot-word entries, both stored and returned as
 * given. It does not implement Serializable, so Java serialization of it fails.
 */
package com.zenlalio.android.coolmart.beans.search;

import com.zenlalio.android.coolmart.beans.MetaBean;

import java.util.List;

public class HotWordBean {


    private MetaBean meta;
    private List<SearchHotWordBean> list;

    public List<SearchHotWordBean> getList() {
        return list;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setList(List<SearchHotWordBean> list) {
        this.list = list;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }
}
