/*
 * Plain data holder that pairs an integer has_more flag with a list of HjRecommendListBean items;
 * the list reference is stored and returned as given, with no copying or checks.
 */
package com.zendalia.rsdk.report.raw.bean;

import java.util.List;

public class HjIncludeRecAndUpdateBean {
    private int has_more;
    private List<HjRecommendListBean> mHjRecommendListBeens;

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public List<HjRecommendListBean> getHjRecommendListBeens() {
        return mHjRecommendListBeens;
    }

    public void setHjRecommendListBeens(List<HjRecommendListBean> hjRecommendListBeens) {
        mHjRecommendListBeens = hjRecommendListBeens;
    }
}
