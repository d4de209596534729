/*
 * Holds one game subscription entry: id, status code and text, subscriber count, time strings,
 * artwork and video URLs, screenshots, dynamic entries and bdMeta. The constructor creates a
 * VideoInfo, and getVideoInfoNew is the only way to reach it, copying appName and the cover fields
 * into it on each call. isCanCancel starts true and changes through setCanCancel or a direct write
 * to the public field.
 */
package com.zenlalio.android.coolmart.beans.detail;

import android.text.TextUtils;

import com.miraro.appdata.VideoInfo;
import com.zenlalio.android.coolmart.beans.order.GameDynamicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subscription entry for a game. Being Serializable, it requires GameDynamicBean and VideoInfo to be
 * Serializable too, or writeObject throws NotSerializableException.
 */
public class SubscribeBean implements Serializable {
    /**
     * A boxed Long, null until set; compare ids with equals, since == on Long values outside the
     * small cached range compares references, not numbers.
     */
    private Long subscribeId;
    private String appName;
    private String icon;
    private String headPicUrl;
    private String headVideoUrl;
    private String coverPicUrl;
    private String coverPicType; // cover 类型  video 视频  默认图片
    private String coverVideoUrl;  //cover 视频url
    private String buttonColor;
    private Integer subscribeStatus; //预约状态
    private String subscribeStatusDesc; //预约状态的文字描述
    /**
     * onlineTime, startTime and endTime are kept as raw strings; nothing here parses or checks
     * them, so any comparison as times is left to callers.
     */
    private String onlineTime;
    private String editorIntro;
    private String brief; //游戏简介
    private String packageName; // 包名
    private ArrayList<String> screenShots; //图片 list
    private ArrayList<GameDynamicBean> gameDynamic; // 游戏动态list
    /**
     * Has a getter but no setter, so only reflection-based readers such as Gson, or Java
     * deserialization, can fill it.
     */
    private HashMap<String,String> bdMeta;
    /**
     * Private with no plain getter; callers reach it through getVideoInfoNew, which updates it
     * before returning it.
     */
    private VideoInfo video;
    private Integer subscribeNum; //预约人数
    private String pageColor; //页面颜色
    private String startTime; //预约开始时间
    private String endTime;

    /**
     * Initialized to true, so a bean built by the constructor, including by Gson when the input
     * lacks an isCanCancel key, allows cancelling until set to false.
     */
    public boolean isCanCancel = true;

    public SubscribeBean() {
    // Creating the VideoInfo here lets getVideoInfoNew call its setters without a null check for
    // any bean built through this constructor.
    video = new VideoInfo();
    }

    public String getAppName() {
        return appName;
    }

    public HashMap<String, String> getBdMeta() {
        return bdMeta;
    }

    public String getBrief() {
        return brief;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getCoverPicType() {
        return coverPicType;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public String getCoverVideoUrl() {
        return coverVideoUrl;
    }

    public String getEditorIntro() {
        return editorIntro;
    }

    public String getEndTime() {
        return endTime;
    }

    public ArrayList<GameDynamicBean> getGameDynamic() {
        return gameDynamic;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getHeadVideoUrl() {
        return headVideoUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPageColor() {
        return pageColor;
    }

    public ArrayList<String> getScreenShots() {
        return screenShots;
    }

    public String getStartTime() {
        return startTime;
    }

    public Long getSubscribeId() {
        return subscribeId;
    }

    public Integer getSubscribeNum() {
        return subscribeNum;
    }

    public Integer getSubscribeStatus() {
        return subscribeStatus;
    }

    public String getSubscribeStatusDesc() {
        return subscribeStatusDesc;
    }

    /**
     * Fills and returns the same VideoInfo instance on every call, and values from earlier calls
     * persist. For example, after one call with coverPicType "video", changing the type to empty
     * and calling again leaves the earlier video URL in place; only the title is refreshed.
     */
    public VideoInfo getVideoInfoNew() {
        video.setTitle(appName);
        if(!TextUtils.isEmpty(getCoverPicType())){
            // The match is exact and case-sensitive, so a type of "VIDEO" or "Video" takes the
            // picture branch below.
            if ("video".equals(getCoverPicType())){
                video.setVideoUrl(getCoverVideoUrl());
                video.setCoverUrl(getCoverPicUrl());
            }else{
                // Any other non-empty type counts as a picture, so only the cover is set and the
                // video URL keeps its earlier value.
                video.setCoverUrl(getCoverPicUrl());
            }
        }
        return video;
    }

    public boolean isCanCancel() {
        return isCanCancel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    /**
     * Writes the public isCanCancel field; the method isCanCancel() shares that name, which Java
     * allows because fields and methods have separate namespaces.
     */
    public void setCanCancel(boolean canCancel) {
        isCanCancel = canCancel;
    }

    public void setCoverPicType(String coverPicType) {
        this.coverPicType = coverPicType;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public void setCoverVideoUrl(String coverVideoUrl) {
        this.coverVideoUrl = coverVideoUrl;
    }

    public void setEditorIntro(String editorIntro) {
        this.editorIntro = editorIntro;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGameDynamic(ArrayList<GameDynamicBean> gameDynamic) {
        this.gameDynamic = gameDynamic;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setHeadVideoUrl(String headVideoUrl) {
        this.headVideoUrl = headVideoUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPageColor(String pageColor) {
        this.pageColor = pageColor;
    }

    public void setScreenShots(ArrayList<String> screenShots) {
        this.screenShots = screenShots;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubscribeId(Long subscribeId) {
        this.subscribeId = subscribeId;
    }

    public void setSubscribeNum(Integer subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public void setSubscribeStatus(Integer subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public void setSubscribeStatusDesc(String subscribeStatusDesc) {
        this.subscribeStatusDesc = subscribeStatusDesc;
    }
}
