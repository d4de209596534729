package com.zenlalio.android.coolmart.beans.detail;

import com.zenlalio.android.coolmart.beans.classify.ClassifyTagBean;

/**
 * One tag of an app's detail (AppBeanNew.tags): the same fields as a category's tag.
 */
public class TagAppDetailBean extends ClassifyTagBean {
}
