/*
 * List item that wraps a list of BannerInfo entries.
 */
package com.zenlalio.android.coolmart.beans;

import com.zenlalio.android.coolmart.ui.convenientbanner.BannerInfo;

import java.util.List;

public class BannerViewBean extends ItemBean {
    public List<BannerInfo> bannerBeans;

    /**
     * Returns null rather than a tag, unlike the other ItemBean kinds shown here.
     */
    @Override
    public String getViewType() {
        return null;
    }
}
