/*
 * Turns a news list response into an HjnewsItem that holds ListSimplifyNews entries. parseNewsList
 * collects the objects of the list array and passes them to buildNewsList. buildNewsList copies
 * each field as a string through getStringOrEmpty, splits thumb_image_list with parseImageList,
 * and builds a detail URL from the item id. Missing fields become empty strings rather than
 * failures; a missing list array or any other exception gives null. The Context for detail URLs
 * sits in a static field that each constructor overwrites.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.content.raw.info.HjnewsItem;
import com.zendalia.data.content.raw.info.HjnewsItem.ListSimplifyNews;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.utils.CommonInfoProducer;
import com.zendalia.utils.HjNetworkUrlSettings;
import com.zendalia.utils.Utility;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯列表数据解析
 * 
 * 
 */
@NBSInstrumented
class NewsListParser extends ResponseParser {
        /**
         * Static, so all instances and the static buildNewsList share the Context from the most
         * recent constructor call.
         */
        private static Context context;

        @Override
        public Object parseBody(HttpResponse response) {
                return parseNewsList(response);
        }

        public NewsListParser(Context context) {
                this.context = context;
        }

        /**
         * 将服务端返回的json字符串数据转化为HjnewsItem对象
         * 
         * 
         * @param response
         * @return
         */
        public HjnewsItem parseNewsList(HttpResponse response) {
                HjnewsItem infoList = null;
                String jsonStr = Utility.parseHttpResponse2String(response);
                if (!TextUtils.isEmpty(jsonStr)) {
                        List<JSONObject> noti_msg_array = new ArrayList<JSONObject>();
                        try {
                                JSONObject msg = NBSJSONObjectInstrumentation.init(jsonStr);
                                // optJSONArray returns null when list is missing or not an array.
                                // The length call then throws, the broad catch handles it, and the
                                // method returns null.
                                JSONArray notimeassages = msg.optJSONArray("list");
                                int notimessagecount = notimeassages.length();
                                for (int i = 0; i < notimessagecount; i++) {
                                        JSONObject obj = notimeassages.getJSONObject(i);
                                        noti_msg_array.add(obj);
                                }
                                infoList = buildNewsList(noti_msg_array);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
                return infoList;
        }

        /**
         * Public and static, but it still uses the static context field to build detail URLs, so a
         * NewsListParser must have been constructed before it is called.
         */
        public static HjnewsItem buildNewsList(List<JSONObject> noti_msg_array) {
                HjnewsItem home = new HjnewsItem();
                List<ListSimplifyNews> newslist = new ArrayList<HjnewsItem.ListSimplifyNews>();
                // Both branches set a list, so an empty input still gives an HjnewsItem whose list
                // is empty rather than null.
                if (noti_msg_array.size() > 0) {
                        for (int i = 0; i < noti_msg_array.size(); i++) {
                                ListSimplifyNews news = new ListSimplifyNews();


                                news.setId(getStringOrEmpty(noti_msg_array.get(i), "id"));
                                news.setSource(getStringOrEmpty(noti_msg_array.get(i), "source"));
                                // ctime and v_cnt are kept as the strings the JSON gives;
                                // getString turns a number such as 12 into "12".
                                news.setCtime(getStringOrEmpty(noti_msg_array.get(i), "ctime"));
                                news.setGame_id(getStringOrEmpty(noti_msg_array.get(i), "game_id"));
                                news.setTitle(getStringOrEmpty(noti_msg_array.get(i), "title"));
                                // A missing thumb_image_list comes back as "", which
                                // parseImageList turns into an empty list.
                                news.setImgs(parseImageList(getStringOrEmpty(noti_msg_array.get(i), "thumb_image_list")));
                                news.setKeywords(getStringOrEmpty(noti_msg_array.get(i), "keywords"));
                                news.setType_tag(getStringOrEmpty(noti_msg_array.get(i), "type_tag"));
                                news.setV_cnt(getStringOrEmpty(noti_msg_array.get(i), "v_cnt"));

                                // A missing id becomes "", so the URL is still formatted, just
                                // with an empty id.
                                String detailUrl = String.format(HjNetworkUrlSettings.SGetDetailUrl, news.getId());;
                                news.setDetailUrl(CommonInfoProducer.getInstance(context).appendHtmlCommonParameter(detailUrl));

                                newslist.add(news);
                        }
                        home.setList(newslist);
                } else {
                        home.setList(newslist);
                }
                return home;
        }

        /**
         * Removes quotes and backslashes, drops the outer two characters, and splits on commas.
         * For example, ["x","y"] gives x and y, while [] or "" gives an empty list.
         */
        private static ArrayList<String> parseImageList(String thumbimage_list) {
                ArrayList<String> images = new ArrayList<String>();
                if (thumbimage_list != null && thumbimage_list.length() > 2) {
                        thumbimage_list = thumbimage_list.replaceAll("\"", "");
                        thumbimage_list = thumbimage_list.replaceAll("\\\\", "");
                        thumbimage_list = thumbimage_list.substring(1, thumbimage_list.length() - 1);
                        int first_address = 0;
                        int second_address = 0;
                        while (second_address != -1) {
                                second_address = thumbimage_list.indexOf(",", first_address);
                                if (second_address != -1) {
                                        images.add(thumbimage_list.substring(first_address, second_address));
                                        first_address = second_address + 1;
                                } else {
                                        images.add(thumbimage_list.substring(first_address, thumbimage_list.length()));
                                }
                        }
                }
                return images;
        }

        /**
         * A missing key and a JSON null, which getString renders as the text "null", both become
         * "". So does a real string value of "null".
         */
        private static String getStringOrEmpty(JSONObject jsonObject, String string) {
                String out;
                try {
                        out = jsonObject.getString(string);
                } catch (JSONException e) {
                        out = "";
                        e.printStackTrace();
                }
                return out == null || "null".equals(out) ? "" : out;
        }
}
