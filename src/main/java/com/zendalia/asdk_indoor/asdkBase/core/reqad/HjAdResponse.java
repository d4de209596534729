/*
 * Parses the ad server's JSON reply into a response holding the request id, error code, timing
 * limits and a list of Ad objects. Along the way it saves several optional feature switches from
 * the reply to shared preferences in one commit. Each ad entry is decoded by parserAd according to
 * its creative type and interaction type. Tracker URL arrays are placed in a SparseArray under
 * slots 0 to 5. A required field that is missing throws JSONException and aborts the whole parse.
 */
package com.zendalia.asdk_indoor.asdkBase.core.reqad;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd.Ad;
import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class HjAdResponse {
    public static final String BRKDWN = "brkdwn";
    public static final String SWICH_DWLCONFIRM = "dwlconfirm";
    public static final String LOGO_SWITCH = "lg_swh";
    private static final String SWICH_UPDATA = "swich";
    public String request_id;// 请求 id
    public int error_code;// 错误码
    public long expiration_time = HjConfig.expiration_time;// 广告数据过期时间
    /**
     * Used unless the server sends a positive value, which is given in seconds.
     */
    public long get_ad_in_same_view_interval = 60000;// 同一个广告位在允许的间隔时间内只能获取一次广告（毫秒值）
    public List<Ad> adms;

    /**
     * An empty or null string throws RuntimeException, not JSONException. request_id, error_code
     * and both interval fields are required.
     */
    public static synchronized HjAdResponse getBeanFromJson(String jsonStr) throws JSONException {
        if (TextUtils.isEmpty(jsonStr)) {
            throw new RuntimeException("json为空！");
        }
        HjAdResponse bean = new HjAdResponse();
        JSONObject root = NBSJSONObjectInstrumentation.init(jsonStr);
        bean.request_id = root.getString("request_id");
        bean.error_code = root.getInt("error_code");
        long expiration_time = root.getLong("expiration_time");

        // The server sends seconds, so 300 becomes 300000 ms. Zero or negative values keep the
        // HjConfig default.
        if (expiration_time > 0)
            bean.expiration_time = expiration_time * 1000;

        long get_ad_in_same_view_interval = root.getLong("get_ad_in_same_view_interval");

        // For example, 30 becomes 30000 ms. A non-positive value keeps the 60000 ms default.
        if (get_ad_in_same_view_interval > 0) {
            bean.get_ad_in_same_view_interval = get_ad_in_same_view_interval * 1000;
        }

        //保存开关
        SharedPreferences sp = HjUIUtils.getSp();
        // All switch writes share one editor and are committed together. A missing or non-integer
        // field is skipped silently and leaves the previously stored value as it was.
        SharedPreferences.Editor edit = sp.edit();
        try {
            //更新dex开关
            int aBoolean = root.getInt("swich");
            boolean swich = aBoolean == 1;
            edit.putBoolean("dex_update_swich", swich);
        } catch (Exception e) {
        }
        try {
            //崩溃上报开关
            int brkdwn = root.getInt("brkdwn");
            // Stored as the raw integer rather than turned into a boolean like the other switches.
            edit.putInt("is_report_crash_log_swith", brkdwn);
        } catch (Exception e) {
        }
        try {
            //下载确认开关
            int dwlconfirm = root.getInt("dwlconfirm");
            edit.putBoolean("dwlconfirm", dwlconfirm == 1);
        } catch (Exception e) {
        }
        //lg_swich
        int logo_switch = 1;
        // Not saved to preferences. It defaults to 1 and is copied onto every parsed ad below.
        try {
            logo_switch = root.getInt("lg_swh");
        } catch (Exception e) {
            HjAdLogUtils.w("无 logo_swich 字段返回");
        }
        edit.commit();

        // The list is never null. It stays empty whenever error_code is not 0.
        bean.adms = new ArrayList<Ad>();
        if (bean.error_code == 0) {
            // When error_code is 0, "adms" is required, and a missing key throws.
            JSONArray adms = root.getJSONArray("adms");
            if (adms != null) {
                int length = adms.length();
                if (adms.length() > 0) {
                    for (int i = 0; i < length; i++) {
                        // Entries that are not JSON objects are skipped.
                        JSONObject obj = adms.optJSONObject(i);
                        if (obj != null) {
                            Ad ad = parserAd(obj);
                            ad.logo_switch = logo_switch;
                            bean.adms.add(ad);
                        }
                    }
                }
            }
        }
        return bean;
    }

    private static Ad parserAd(JSONObject obj) throws JSONException {
        Ad ad = new Ad();
        ad.adslot_id = obj.getString("adslot_id");
        ad.setAdType(obj.getInt("ad_type"));
        ad.setInteractionType(obj.getInt("interaction_type"));
        ad.w = obj.getInt("w");
        ad.h = obj.getInt("h");
        // Both fields share one try, so a missing "lg" also leaves lgsrc unset.
        try {
            ad.lg = obj.getInt("lg");
            ad.lgsrc = obj.getString("lgsrc");
        } catch (JSONException e) {
            HjAdLogUtils.w("lg or lgsrc is null");
        }
        // If one timeout field is missing, the fields after it in this block stay unset as well.
        try {
            ad.setRqto(obj.getInt("rqto"));
            ad.setRdto(obj.getInt("rdto"));
            ad.setCtop(obj.getInt("ctop"));
        } catch (JSONException e) {
            HjAdLogUtils.w("rqto or rdto or ctop is null");
        }
        ad.creative_type = obj.getInt("creative_type");
        // Type 2 reads one image URL, type 3 a "mix" block and type 5 a "nativ" block whose imgurl
        // is an array. Any other type reads only the common fields.
        switch (ad.creative_type) {
            case 2: // pic
                ad.imgurl = obj.getString("imgurl");
                break;
            case 3: // mix
                JSONObject mixObj = obj.getJSONObject("mix");
                Ad.Mix mix = new Ad.Mix();
                ad.mix = mix;
                mix.title = mixObj.getString("title");
                mix.sub_title = mixObj.getString("sub_title");
                mix.imgurl = mixObj.getString("imgurl");
                mix.acimgurl = mixObj.getString("acimgurl");
                mix.bg_color = mixObj.getString("bg_color");
                mix.text_color = mixObj.getString("text_color");
			 	break;
			case 5:
				JSONObject nativeObj = obj.getJSONObject("nativ");
				Ad.Nativ nativ = new Ad.Nativ();
				ad.nativ = nativ;
				nativ.type = nativeObj.getInt("type");
				nativ.title = nativeObj.getString("title");
				nativ.sub_title = nativeObj.getString("sub_title");
				nativ.imgurl = add2List(nativeObj, "imgurl");
				nativ.source = nativeObj.getString("source");
				break;
            default:
                break;
        }
        ad.clkurl = obj.getString("clkurl");

        // Slot 0 always holds the impression trackers. Slot 1 holds click trackers for interaction
        // types 1, 2 and 3. Slots 2 to 5 and the bundle are filled only for type 2. A slot holds
        // null when its key is missing.
        ad.trackerGroup = new SparseArray<String[]>();
        ad.trackerGroup.put(0, HjAdResponse

                .add2List(obj,
                        "imptrackers"));// 曝光监测

        switch (ad.interaction_type) {

            case 1:
            case 3:
                ad.trackerGroup.put(1, HjAdResponse

                        .add2List(obj,
                                "clktrackers"));// 点击监测

                break;
            case 2:
                ad.trackerGroup.put(1,
                        add2List(obj, "clktrackers"));

                ad.bundle = obj.getString("bundle");
                ad.trackerGroup.put(2, HjAdResponse

                        .add2List(obj,
                                "dwnlst"));


                ad.trackerGroup.put(3, add2List(obj, "dwnltrackers"));
                ad.trackerGroup.put(4, add2List(obj, "intltrackers"));
                ad.trackerGroup.put(5, add2List(obj, "actvtrackers"));
                break;
            default:// 未知的交互形式
                break;
        }

        // Optional; defaults to false when the key is missing or not a boolean.
        try {
            ad.ispush = obj.getBoolean("ispush");
        } catch (Exception e) {
            ad.ispush = false;
        }
        return ad;
    }

    /**
     * Returns null when the key is missing or is not an array. An element that is not a string
     * makes the cast throw ClassCastException, which is not caught here.
     */
    private static String[] add2List(JSONObject obj, String key) {
        String[] clickMonitor = null;
        try {
            JSONArray clicks = obj.getJSONArray(key);
            int length = clicks.length();
            clickMonitor = new String[length];
            for (int i = 0; i < length; i++) {
                String tmp = (String) clicks.opt(i);
                clickMonitor[i] = tmp;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clickMonitor;
    }

}
