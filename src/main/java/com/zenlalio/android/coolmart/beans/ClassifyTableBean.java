/*
 * Wraps a list of ClassifyBean entries.
 */
package com.zenlalio.android.coolmart.beans;

import java.util.List;

public class ClassifyTableBean {
    public List<ClassifyBean> classifyBeanList;

    /**
     * Returns the stored list itself, so changes made through it affect this bean.
     */
    public List<ClassifyBean> getTags() {
        return classifyBeanList;
    }


}
