/*
 * Builds one XML action record describing a package's state and either queues it in a local log
 * file while offline or, when online, posts it together with every queued line. The record holds
 * the installed version, the network type, the client version and fields from the request map. The
 * request header is built and compressed first and the record second. The online branch then
 * drains the file into the same buffer, wraps everything in an icoolme root element, compresses it
 * and calls the inherited doPost. The queue file is deleted only after doPost returns without
 * throwing, so queued records stay for the next online call when a send fails.
 */
package com.miraro.sdk.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.miraro.log.Logger2;
import com.miraro.util.ConfigReader;
import com.miraro.util.NetworkInfoHelper;
import com.miraro.util.RequestBuilder;
import com.miraro.util.StringUtils2;

import download.exceptions.NFSException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Reporter whose only override here is doPost2; mContext and doPost come from BaseReporter.
 */
public final class StateReporter extends BaseReporter {
    public StateReporter(Context context) {
        super(context);
    }

    /**
     * Escapes the five XML special characters so values can sit inside double-quoted attributes.
     * The ampersand is replaced first so the entities added by later replacements are not escaped
     * again: a<b&c becomes a&lt;b&amp;c. A null argument goes through String.valueOf and comes out
     * as the text null.
     */
    private static String escapeXml(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
    

    @Override
    public void doPost2(Object requestObj, UpgradeCallback callback,
            String requestURL) {
        final String base64ServerCode = "0005";
        // The header is built from RequestBuilder's parameters and compressed to Base64 by
        // StringUtils2 on every call, independent of the record content.
        String base64Content = RequestBuilder.buildRequestParams(mContext, "0701",
                base64ServerCode, "", "");
        final String gzipAndBase64Header = StringUtils2
                .compressToBase64(base64Content);
        // Copies the request into a new map; requestObj must be a HashMap whose PN, DIS, K, V and
        // D values are Strings, or the casts throw ClassCastException.
        HashMap<String, Object> tempRequest = new HashMap(
                (HashMap) requestObj);
        String packageName = (String) tempRequest.get("PN");
        PackageManager pm = mContext.getPackageManager();
        String currSrcVer = "";
        try {
            // If the package is not installed, the version stays empty and the report is still
            // built and sent.
            PackageInfo info = pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            currSrcVer = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.info("StateReport doPost()-->NameNotFoundException: " + e.getMessage());
        }
        
        String currentNetWorkType = "";
        ConnectivityManager connectivityManager=(ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo ni = connectivityManager == null ? null  
                : connectivityManager.getActiveNetworkInfo();  
        // Prefers the network's extra info and falls back to its type name when that is null or
        // empty; with no ConnectivityManager or no active network the field stays empty.
        if(ni!=null){
            currentNetWorkType = ni.getExtraInfo();
            currentNetWorkType=(currentNetWorkType==null?"":currentNetWorkType);
            if(TextUtils.isEmpty(currentNetWorkType)){
                currentNetWorkType=ni.getTypeName();
            }
        }
        
        String clientVersion=RequestBuilder.getClientVersion(mContext);
        
        StringBuffer info = new StringBuffer();
        
        // One action element with an empty body; every attribute passes through escapeXml, so a
        // missing map entry shows up as the text null instead of breaking the markup.
        info.append("<action ").append("name="+"\"" + escapeXml((String) tempRequest.get("PN")) + "\"")
                .append(" srcver="+"\"" + escapeXml(currSrcVer) + "\"")
                .append(" disver="+ "\"" + escapeXml((String) tempRequest.get("DIS")) + "\"")
                .append(" key="+ "\"" + escapeXml((String) tempRequest.get("K")) + "\"")
                .append(" value="+"\"" + escapeXml((String) tempRequest.get("V")) + "\"")
                .append(" network="+ "\"" + escapeXml(currentNetWorkType) + "\"")
                .append(" clver=" + "\"" + escapeXml(clientVersion) + "\"")
                .append(" des="+ "\"" + escapeXml((String) tempRequest.get("D"))+ "\""+"></action>");

        String filePath = "/mnt/sdcard/android/.log/actionInfo.dll";
        // Both branches pick a fixed path; the mount check only chooses between the SD card root
        // and the alternative storage root.
        if (RequestBuilder.isSdCardMounted()) {
            filePath = "/mnt/sdcard/android/.log/actionInfo.dll";

        } else {
            filePath = "/udisk/android/.log/actionInfo.dll";
        }

        File file = new File(filePath);
        // Connectivity alone decides between queuing locally and sending now.
        boolean isNetworkConnected = NetworkInfoHelper.getInstance(mContext).isNetworkAvailable();
        if(!isNetworkConnected){
            // 无网络时先追加到本地文件
            if (!file.exists()) {
                // Parent directories are created before the file; a creation failure is only
                // logged, and the append below is still attempted.
                File dir = new File(file.getParent());
                dir.mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Logger2.info("StateReport doPost()-->IOException: " + e.getMessage());
                }
            }

            FileOutputStream writer = null;
            try {
                // Append mode keeps earlier queued records; each record is written as one
                // newline-terminated line, which is what readLine in the online branch splits on.
                writer = new FileOutputStream(file, true);
                writer.write(info.toString().getBytes());
                writer.write("\n".getBytes());

            } catch (IOException e) {
                // 写入失败时丢弃本条记录
            } finally {
                if(writer!=null){
                    try {
                        writer.close();
                    } catch (IOException e) {
                        Logger2.info("StateReport doPost()-->IOException: " + e.getMessage());
                    }
                }
            }

        } else {
            // 有网络时连同本地记录一起上报
            String xml = "<icoolme>";
            InputStreamReader reader = null;
            // Queued lines are appended straight after the current record with no separator,
            // giving <action ...></action><action ...></action> inside the root; blank lines are
            // skipped.
            if (file.exists()) {
                try {
                    FileInputStream stream = new FileInputStream(file);
                    reader = new InputStreamReader(stream, "utf-8");
                    BufferedReader bReader = new BufferedReader(reader);
                    String line = bReader.readLine();
                    while (line != null) {
                        if (!TextUtils.isEmpty(line)) {
                            info.append(line);
                        }
                        line = bReader.readLine();
                    }
                } catch (IOException e) {
                    // 读取失败时继续上报已读取的内容
                } finally {
                    if(reader!=null){
                        try {
                            reader.close();
                        } catch (IOException e) {
                            Logger2.info("StateReport doPost()-->IOException: " + e.getMessage());
                        }
                    }
                }
            }
            xml += info.toString() + "</icoolme>";
            final String gzipAndBase64Content = StringUtils2
                    .compressToBase64(xml);
            // The server base comes from the UPDATE_URL config value with a built-in default, and
            // requestURL is appended to it as a path.
            String serverURl = ConfigReader.getString("UPDATE_URL","http://upgrade.example/AppUpdateServer/");
            final String serverUrl = serverURl;
            // With an empty base nothing is sent and the queue file is kept.
            if (!TextUtils.isEmpty(serverUrl)) {
                try {
                    // file.delete runs only when doPost returns normally; any exception skips it,
                    // so queued lines are retried later, while the current record, never written
                    // to the file in this branch, is dropped.
                    doPost(serverUrl + requestURL, gzipAndBase64Header,
                            gzipAndBase64Content);
    //              删除存在sd卡中本地信息
                    boolean delete = file.delete();
                } catch (final NFSException nfs) {
                    Logger2.info("StateReport doPost()-->NFSException: " + nfs.getMessage());
                } catch (final UpgradeException ue) {
                    Logger2.info("StateReport doPost()-->UpgradeException: " + ue.getMessage());
                } catch (Exception e) {
                    Logger2.info("StateReport doPost()-->UpgradeException: " + e.getMessage());
                }
            }
          }
    }
}
