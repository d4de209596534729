/*
 * Response callback that reads the whole response body as a string and hands it to JsonParser,
 * which returns a list of home recommendation beans. It stays abstract and leaves success and
 * failure handling to subclasses.
 */
package com.zenlalio.android.coolmart.home;

import com.zenlalio.android.coolmart.beans.HomeRecomBean;
import com.zenlalio.android.coolmart.common.okhttp.callback.ResponseCallback;
import com.zenlalio.android.coolmart.utils.JsonParser;

import java.util.List;

import okhttp3.Response;

public abstract class HomeRecomCallback extends ResponseCallback {
    @Override
    public Object parseResponse(Response response, int id) throws Exception {
        return parseRecomList(response, id);
    }

    public List<HomeRecomBean> parseRecomList(Response response, int id) throws Exception {
        return JsonParser.parseHomeRecomList(response.body().string());
    }
}
