/*
 * Holds a page of results of any SearchBean subtype plus a preset_info detail object.
 */
package com.zenlalio.android.coolmart.beans;

import com.zenlalio.android.coolmart.beans.detail.DetailBeanNew;

import java.util.List;

public class SearchResultBean implements BaseType {

    public List<? extends SearchBean> list;

    public DetailBeanNew preset_info;
}
