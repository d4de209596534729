package com.tencent.assistant.localres.model;

/** A picture of the media store and the file of its thumbnail. */
public class LocalImageInfo {
    public long id;
    public String path;
    public String name;
    public String thumbnailPath;
}
