/*
 * View contract for the home screen: toggle a loading indicator, show the recommendation list and
 * show a floating ad.
 */
package com.zenlalio.android.coolmart.home;

import com.zenlalio.android.coolmart.beans.FloatAdBean;
import com.zenlalio.android.coolmart.beans.HomeRecomBean;

import java.util.List;

public interface HomeView {
    void showLoading();
    void hideLoading();
    void showRecomList(List<HomeRecomBean> homeRecomBeans);
    void showFloatAd(FloatAdBean floatAd);
}
