/*
 * Keeps one lazily created, process-wide holder for the hot search words and the current hint
 * text.
 */
package com.zenlalio.android.coolmart.beans;

import com.zenlalio.android.coolmart.beans.search.SearchHotWordBean;

import java.util.List;

public class HotBeans {
    private static volatile HotBeans ourInstance ;
    private List<SearchHotWordBean> beans;
    private String currentHint;

    public static HotBeans getInstance() {
        // The outer check skips locking once an instance exists. The inner one stops two threads
        // that both saw null from each creating one, and volatile lets other threads see the
        // stored reference.
        if(ourInstance==null){
            synchronized (HotBeans.class){
                if(ourInstance==null){
                    ourInstance=new HotBeans();
                }
            }
        }


        return ourInstance;
    }

    private HotBeans() {
    }



    public List<SearchHotWordBean> getBeans() {
        return beans;
    }

    public void setBeans(List<SearchHotWordBean> beans) {
        this.beans = beans;
    }

    public String getCurrentHint() {
        return currentHint;
    }

    public void setCurrentHint(String currentHint) {
        this.currentHint = currentHint;
    }
}
