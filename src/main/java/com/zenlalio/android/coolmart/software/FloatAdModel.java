package com.zenlalio.android.coolmart.software;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.FloatAdBean;
import com.zenlalio.android.coolmart.common.okhttp.RequestManager;
import com.zenlalio.android.coolmart.common.okhttp.callback.StringCallback;
import com.zenlalio.android.coolmart.utils.ClientUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浮窗广告的数据：flag 即页面类别 pageType（软件 2，游戏 3），结果带着同一个 flag 交给监听者。
 */
public class FloatAdModel implements FloatAdContract.FloatAdListener<FloatAdBean> {
    @Override
    public void onDataLoaded(final ResultCallback.ResultListener<FloatAdBean> mListener, final int flag) {
        String url = ClientUtils.getInstance(MainApplication.getCoolmartApplication())
                .appendCommonParameter("https://api.market.example/api/v1/activity/floatingad?pageType=" + flag);
        RequestManager.newRequestBuilder()
                .url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Object o, int id) {
                        try {
                            JSONObject content = NBSJSONObjectInstrumentation.init((String) o).optJSONObject("content");
                            if (content != null) {
                                mListener.onSuccess(FloatAdBean.objectFromData(NBSJSONObjectInstrumentation.toString(content)), flag);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mListener.onFailure(new NullPointerException("content is null"), flag);
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        mListener.onFailure(e, flag);
                    }
                });
    }
}
