package com.zenlalio.android.coolmart.giftdetail;

import com.zenlalio.android.coolmart.beans.GiftDetailBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one gift's detail (what it holds, how to use it, its validity, the user's code once claimed)
 * from the gift server.
 */
public class GiftDetailLoaderImpl implements GiftDetailContract.GiftDetailLoader<GiftDetailBean> {

    @Override
    public void loadGiftDetail(ResultHandler<GiftDetailBean> resultHandler, String projectId, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", projectId);
        params.put("uid", uid);
        com.zenlalio.android.coolmart.gift.HotGameAdapter.load("detail", params, GiftDetailBean.class, 0, resultHandler);
    }
}
