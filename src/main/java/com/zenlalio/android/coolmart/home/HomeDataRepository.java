/*
 * Loads home-screen data over HTTP: the recommendation list and a floating ad. Each method adds
 * the client's common parameters to its endpoint, builds a request with RequestManager's builder
 * and runs it with a callback. The callback converts the result and forwards it to the caller's
 * handler or listener.
 */
package com.zenlalio.android.coolmart.home;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.BaseType;
import com.zenlalio.android.coolmart.beans.FloatAdBean;
import com.zenlalio.android.coolmart.beans.HomeRecomBean;
import com.zenlalio.android.coolmart.common.okhttp.RequestManager;
import com.zenlalio.android.coolmart.common.okhttp.callback.StringCallback;
import com.zenlalio.android.coolmart.utils.ClientUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataRepository<T extends BaseType> implements ResultCallback<List<T>> {
    public void loadHomeRecom(final ResultHandler<List<HomeRecomBean>> resultHandler) {
        // 获取首页推荐的内容数据
        String url = ClientUtils.getInstance(MainApplication.getCoolmartApplication())
                .appendCommonParameter("https://api.market.example/api/v1/home/rec");

        // HomeRecomCallback parses the body into a List<HomeRecomBean>, which onSuccess casts back
        // before passing it on with the request id.
        RequestManager.newRequestBuilder()
                .url(url).build()
                .execute(new HomeRecomCallback() {
                    @Override
                    public void onSuccess(Object o, int id) {
                        deliverRecom((List<HomeRecomBean>) o, id);
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        // Failures pass the exception and request id through unchanged.
                        resultHandler.onFailure(e, id);
                    }

                    public void deliverRecom(List<HomeRecomBean> recomBeans, int id) {
                        resultHandler.onSuccess(recomBeans, id);
                    }
                });
    }

    public void loadFloatAd(final ResultListener<FloatAdBean> resultListener) {
        // 获取浮动广告数据
        String url = ClientUtils.getInstance(MainApplication.getCoolmartApplication())
                .appendCommonParameter("https://api.market.example/api/v1/activity/floatingad?pageType=1");
        // Success hands the raw response string to parseFloatAd; every outcome reports the fixed
        // id 2 rather than the request id.
        RequestManager.newRequestBuilder()
                .url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Object o, int id) {
                        parseFloatAd((String) o, id);
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        resultListener.onFailure(e, 2);
                    }

                    // Expects an object under "content"; if content is missing or not an object,
                    // or if objectFromData returns null, the listener gets a NullPointerException
                    // failure with "content is null".
                    public void parseFloatAd(String json, int id) {
                        try {
                            JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
                            JSONObject dataObj = jsonObj.optJSONObject("content");
                            if (dataObj != null) {
                                // objectFromData takes the content object re-serialized as a
                                // string.
                                FloatAdBean floatAdBean = FloatAdBean.objectFromData(NBSJSONObjectInstrumentation.toString(dataObj));
                                if (floatAdBean != null) {
                                    resultListener.onSuccess(floatAdBean, 2);
                                } else {
                                    resultListener.onFailure(new NullPointerException("content is null"), 2);
                                }
                            } else {
                                resultListener.onFailure(new NullPointerException("content is null"), 2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultListener.onFailure(new NullPointerException("parse json failed"), 2);
                        }
                    }
                });
    }

}
