package com.zenlalio.android.coolmart.beans;

import java.util.List;

public class SearchResultBean implements BaseType {

    /**
     * Elements can be read as SearchBean, but the wildcard blocks adding new ones through this
     * type.
     */
    public List<? extends SearchBean> list;

    public DetailBean preset_info;
}
