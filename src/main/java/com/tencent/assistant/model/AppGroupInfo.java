package com.tencent.assistant.model;

import java.io.Serializable;

/**
 * A topic (a group of apps) as the topic lists show it: its picture, title and introduction, and flag 1 when its
 * tag is shown. The app groups' answers map each topic to its apps.
 */
public class AppGroupInfo implements Serializable {
    public long id;
    public String title = "";
    public String description = "";
    public String picUrl;
    public int flag;

    @Override
    public String toString() {
        return "AppGroupInfo{id=" + id + ", title=" + title + ", flag=" + flag + "}";
    }
}
