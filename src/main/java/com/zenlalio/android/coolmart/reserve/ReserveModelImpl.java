/*
 * Fetches the reservation list for one user id over HTTP and turns the JSON reply into a
 * ReserveListBean for the handler. The request runs through RequestManager with an anonymous
 * StringCallback, and successful replies go through handleResponse. Every outcome reaches the
 * handler with flag 0.
 */
package com.zenlalio.android.coolmart.reserve;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.beans.ReserveBean;
import com.zenlalio.android.coolmart.beans.ReserveListBean;
import com.zenlalio.android.coolmart.common.okhttp.RequestManager;
import com.zenlalio.android.coolmart.utils.ClientUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReserveModelImpl implements ReserveContract.ReserveModel<String> {

    @Override
    public void loadReserves(final ResultHandler<ReserveListBean> callback, String uid) {
        RequestManager.newRequestBuilder()
                .url(ClientUtils.getInstance(MainApplication.getCoolmartApplication())
                        .appendCommonParameter("http://reserve.example/api/v1/order/list?uid=" + uid))
                .build()
                .execute(new com.zenlalio.android.coolmart.common.okhttp.callback.StringCallback() {

            @Override
            public void onSuccess(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onFailure(Call call, Exception ex, int id) {
                // Transport failures pass the library's exception through unchanged.
                callback.onFailure(ex, 0);
            }

            public void handleResponse(String response, int id) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);

                    // optInt yields 0 when the key is absent, so a reply without result is treated
                    // as success.
                    if (0 == jsonObject.optInt("result")) {
                        try {

                            // The object is serialized back to a string so ReserveListBean can
                            // pull out the list under content; any parse error is reported as a
                            // generic request error.
                            List<ReserveBean> beans = ReserveListBean.objectFromListData(NBSJSONObjectInstrumentation.toString(jsonObject), "content");
                            ReserveListBean listBean = new ReserveListBean();
                            listBean.setList(beans);
                            callback.onSuccess(listBean, 0);
                        } catch (Exception e1) {
                            callback.onFailure(new IllegalArgumentException("request error"), 0);
                        }
                    } else {
                        callback.onFailure(new IllegalArgumentException("request error"), 0);
                    }
                } catch (JSONException e) {

                    // Invalid JSON is logged, and its JSONException is forwarded as is.
                    e.printStackTrace();
                    callback.onFailure(e, 0);
                }

            }
        });
    }


}
