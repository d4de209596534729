/*
 * Helpers for the URL-based protocol between JavaScript and the client. decodeReturnUrl
 * URL-decodes an incoming URL and cuts off everything before the cool_js_call_client/ marker.
 * getFunctionName takes the text after the marker up to the next slash, and parseCallParams reads
 * the JSON after that slash into a JsParam. getJsBean returns client data from ClientUtils, and
 * createRandomId builds an id string. URLs should be decoded first, because parseCallParams
 * requires the marker at the very start.
 */
package com.zenlalio.android.coolmart.jsbridge;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.jsbridge.beans.JsBean;
import com.zenlalio.android.coolmart.webview.jsbridge.beans.JsParam;
import com.zenlalio.android.coolmart.utils.ClientUtils;

import java.net.URLDecoder;
import java.util.Random;

import org.json.JSONObject;

/**
 * JSBridge 帮助类
 */
@NBSInstrumented
public class JsBridgeUtils {

    /**
     * 获取用户等数据
     */
    public static JsBean getJsBean() {
        ClientUtils clientUtils = ClientUtils.getInstance(MainApplication.getCoolmartApplication());
        return clientUtils.getBean();
    }


    /**
     * @param returnUrl 请求的url
     * @return 返回 JsParam 对象
     */
    public static JsParam parseCallParams(String returnUrl) {
        JsParam param = null;
        // A URL that doesn't start with the marker returns null; a null URL throws here, before
        // the try.
        if (returnUrl.startsWith("cool_js_call_client/")) {
            try {
                // replace removes every occurrence of the marker, not only the leading one.
                returnUrl = returnUrl.replace("cool_js_call_client/", "");
                int firstSplit = returnUrl.indexOf("/");
                String data = "";
                // Example: in getUserInfo/{...} the slash is at index 11, so data is the JSON
                // after it. With no slash (-1) or a leading slash (0), data stays empty and null
                // is returned.
                if (firstSplit > 0 && firstSplit < returnUrl.length()) {
                    data = returnUrl.substring(firstSplit + 1, returnUrl.length());
                }
                Log.d("Js_Bridge", "========================getDataFromReturnUrl data" + data);
                if (!TextUtils.isEmpty(data)) {
                    // Malformed JSON throws, is caught below and yields null; a missing key leaves
                    // its JsParam field at the default.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
                    param = new JsParam();
                    if (jsonObject.has("callBackName")) {
                        param.callBackName = jsonObject.getString("callBackName");
                    }
                    if (jsonObject.has("registerJsFunName")) {
                        param.registerJsFunName = jsonObject.getString("registerJsFunName");
                    }
                    if (jsonObject.has("data")) {
                        param.data = jsonObject.getString("data");
                    }

                    return param;
                }
            } catch (Exception e) {
                // 解析失败时返回 null
            }
        }

        return null;
    }

    /**
     * 获取方法名
     *
     * @param returnUrl 如 cool_js_call_client/getUserInfo 传入后返回 getUserInfo
     */
    public static String getFunctionName(String returnUrl) {
        String funcName = null;
        try {
            if (returnUrl != null) {
                returnUrl = returnUrl.replace("cool_js_call_client/", "");
                int firstSplit = returnUrl.indexOf("/");
                // With no slash (-1) or a leading slash (0) the whole remainder is the name, so
                // cool_js_call_client/getUserInfo gives getUserInfo.
                if (firstSplit <= 0) {
                    funcName = returnUrl;
                } else {
                    funcName = returnUrl.substring(0, firstSplit);
                    Log.d("Js_Bridge", "========================getFunctionFromReturnUrl funcName" + funcName);
                }

            }
        } catch (Exception e) {
            Logger2.e(e.getMessage());
        }

        return funcName;
    }


    /**
     * 创建随机数ID
     */
    public static String createRandomId() {
        String randomId = "";
        try {
            // Concatenates a float in [0, 1) and the current epoch milliseconds with no separator.
            randomId += new Random().nextFloat();
            randomId += System.currentTimeMillis();
        } catch (Exception e) {
            Logger2.e(e.getMessage());
            randomId = "";
        }
        return randomId;
    }

    /**
     * 处理编码
     *
     * @param returnUrl
     */
    public static String decodeReturnUrl(String returnUrl) {
        String decodeUrl = returnUrl;
        try {
            // On a decoding error the URL is returned as it was passed in.
            decodeUrl = URLDecoder.decode(returnUrl, "UTF-8");
            if(decodeUrl.contains("cool_js_call_client/")){
                // Drops any scheme or host text before the marker so that parseCallParams'
                // startsWith check can match.
                decodeUrl = decodeUrl.substring(decodeUrl.indexOf("cool_js_call_client/"));
            }
        } catch (Exception e) {
            Logger2.e(e.getMessage());
        }
        return decodeUrl;
    }

}
