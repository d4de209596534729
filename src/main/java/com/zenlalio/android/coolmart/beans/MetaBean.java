/*
 * Holds paging and search-time figures as plain public fields with snake-case names.
 */
package com.zenlalio.android.coolmart.beans;

public class MetaBean {
    public int count;
    public int page;
    public int total_page;
    public double total_search_time;
    public int has_more;
}
