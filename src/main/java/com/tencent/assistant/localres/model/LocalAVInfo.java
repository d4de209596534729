package com.tencent.assistant.localres.model;

/** A music or video file of the media store: media type 1 music, 2 video; duration in milliseconds. */
public class LocalAVInfo {
    public long id;
    public String path;
    public String name;
    public String mimeType;
    public long duration;
    public int mediaType;
    public String artist;
}
