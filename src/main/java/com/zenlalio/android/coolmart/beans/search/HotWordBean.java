package com.zenlalio.android.coolmart.beans.search;

import com.zenlalio.android.coolmart.beans.MetaBean;
import com.zenlalio.android.coolmart.beans.SearchHotBean;

import java.util.List;

/**
 * Not Serializable, unlike the order beans. meta and list are plain references that stay null
 * until set.
 */
public class HotWordBean {


    private MetaBean meta;
    private List<SearchHotBean> list;

    public List<SearchHotBean> getList() {
        return list;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setList(List<SearchHotBean> list) {
        this.list = list;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }
}
