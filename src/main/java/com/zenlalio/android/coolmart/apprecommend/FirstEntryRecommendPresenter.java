/*
 * Fetches the first-launch app recommendation and refreshes server-side settings stored in
 * preferences. loadFirstEntryRecom hands the config sync to MainThreadUtils.post, then requests
 * the recommendation URL with common parameters appended. FirstEntryRecomConverter parses the
 * response, and its success or failure is forwarded to the caller's LoadCallback. syncServerConfig
 * fetches a JSON config and maps its integer fields to preference keys; most of the boolean keys
 * treat 0 as true.
 */
package com.zenlalio.android.coolmart.apprecommend;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.apprecommend.parser.FirstEntryRecomConverter;
import com.zenlalio.android.coolmart.beans.FirstEntryRecommendBean;
import com.zenlalio.android.coolmart.common.okhttp.RequestManager;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.utils.ClientUtils;
import com.zenlalio.android.coolmart.utils.MainThreadUtils;
import com.zenlalio.android.coolmart.utils.NetworkUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstEntryRecommendPresenter implements AppRecommendContract.RecommendPresenter<FirstEntryRecommendBean> {

   @Override
   public void loadFirstEntryRecom(final RecommendCallbacks.LoadCallback callback) {

      //保证最新的服务器配置
      syncServerConfig();
      RequestManager.newRequestBuilder()
              .url(ClientUtils.getInstance(MainApplication.getCoolmartApplication())
                      .appendCommonParameter("https://api.market.example/api/v1/startup/rec"))
              .build()
              .execute(new FirstEntryRecomConverter(){
                 // Request failures go to the callback's onError with the exception unchanged; the
                 // id argument is not passed on.
                 @Override
                 public void onFailure(Call call, Exception error, int id) {
                     callback.onError(error);
                 }

                 @Override
                 public void onSuccess(Object data, int id) {
                     // The parsed object is cast to FirstEntryRecommendBean, so the converter must
                     // produce that type or a ClassCastException is thrown here.
                     callback.onSuccess((FirstEntryRecommendBean) data);
                 }
              });
   }

   // 同步服务器配置，主要是 广告开关等
    public void syncServerConfig() {
        // syncServerConfig itself only posts the Runnable; the fetch and every preference write
        // happen when that Runnable runs.
        MainThreadUtils.post(new Runnable() {

            @Override
            public void run() {
                String configUrl = "https://api.market.example/api/v1/general/kvjson?key=serverconfig";
                String result = NetworkUtils.httpGet(configUrl);
                // Nothing is changed on an empty response, on the literal "conn_fail" result, or
                // on a result code other than 0, so earlier preference values stay in place.
                if (!TextUtils.isEmpty(result)) {

                    boolean isConnFail = TextUtils.equals(result, "conn_fail");
                    try {
                        JSONObject jso = null;
                        if (!isConnFail) {
                            // A parse failure here surfaces as the JSONException caught below,
                            // before any preference is written.
                            jso = NBSJSONObjectInstrumentation.init(result);
                        }
                        if (jso != null) {
                            int resultCode = jso.optInt("result");
                            if (resultCode == 0) {
                                JSONObject content=jso.optJSONObject("content");
                                if(content!=null){
                                    JSONObject adshow = content.optJSONObject("adShow");
                                    // optInt yields 0 for a missing or non-numeric field, so an
                                    // absent dataVersion stores 0.
                                    int dataVersion=content.optInt("dataVersion");
                                    int localVersion = PrefUtils.getInt("data_version", 0);
                                    PrefUtils.putInt("data_version",dataVersion);
                                    PrefUtils.putInt("user_center",content.optInt("userCenter"));

                                    int detail = 0;
                                    int hometab = 0;
                                    int softtab = 0;
                                    int gametab = 0;
                                    int hotword = 0;
                                    // Without an adShow object every flag stays 0, which the
                                    // checks below turn into all five ad preferences being true.
                                    if (adshow != null) {
                                        detail = adshow.optInt("detail");
                                        hometab = adshow.optInt("homeTab");
                                        softtab = adshow.optInt("softTab");
                                        gametab = adshow.optInt("gameTab");
                                        hotword = adshow.optInt("hotWord");
                                    }

                                    // Each ad flag maps 0 to true and any other value to false;
                                    // for adShow {"homeTab":1}, home_tab_ad becomes false and the
                                    // other four true.
                                    if (detail == 0) {
                                        PrefUtils.putBoolean("detail_ad", true);
                                    }else {
                                        PrefUtils.putBoolean("detail_ad", false);
                                    }

                                    if (hometab == 0) {
                                        PrefUtils.putBoolean("home_tab_ad", true);
                                    }else {
                                        PrefUtils.putBoolean("home_tab_ad", false);
                                    }

                                    if (softtab == 0) {
                                        PrefUtils.putBoolean("soft_tab_ad", true);
                                    }else {
                                        PrefUtils.putBoolean("soft_tab_ad", false);
                                    }

                                    if (gametab == 0) {
                                        PrefUtils.putBoolean("game_tab_ad", true);
                                    }else {
                                        PrefUtils.putBoolean("game_tab_ad", false);
                                    }

                                    if (hotword == 0) {
                                        PrefUtils.putBoolean("hot_word_ad", true);
                                    }else {
                                        PrefUtils.putBoolean("hot_word_ad", false);
                                    }

                                    if(content.optInt("silentInstall") == 0){
                                        PrefUtils.putBoolean("settings_apk_silent_install", true);
                                    }else{
                                        PrefUtils.putBoolean("settings_apk_silent_install", false);
                                    }

                                    // updateInterval is read as an int and widened to a long;
                                    // zspushConfig below defaults to 1 rather than 0 when absent.
                                    PrefUtils.putLong("updateInterval",content.optInt("updateInterval", 0));

                                    PrefUtils.putInt("zspushConfig", content.optInt("zspushConfig", 1));
                                }
                                // Runs even when content is null, giving isDelete 0 and thus true;
                                // the write below is skipped entirely once auto_del_user_set is
                                // true.
                                int isDelete = content != null ? content.optInt("delPackageAfterInstall") : 0;
                                //优先采用用户本地设置的该项变量.
                                if (!PrefUtils.getBoolean("auto_del_user_set", false)) {
                                    if (isDelete == 0) {
                                        PrefUtils.putBoolean("settings_del_after_install", true);
                                    } else {
                                        PrefUtils.putBoolean("settings_del_after_install", false);
                                    }
                                }

                                // check_md5 follows the same 0-means-true rule, defaulting to true
                                // without content, while isopenVerified below is true only for
                                // exactly 1, e.g. 2 gives false.
                                boolean bCheckMd5 = (content != null ? content.optInt("check_md5") : 0) == 0 ? true : false;
                                PrefUtils.putBoolean("auto_del_apk_check_md5", bCheckMd5);

                                // 是否开启实名认证
                                boolean openVerified = (content != null ? content.optInt("isopenVerified") : 0) ==1 ? true:false;
                                PrefUtils.putBoolean("real_name_authentication",openVerified );

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }
        });
    }
}
