package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.detail.SubscribeEntity;

public interface RecommendListView {
    void onRecommendLoaded(SubscribeEntity recommendBean);
}
