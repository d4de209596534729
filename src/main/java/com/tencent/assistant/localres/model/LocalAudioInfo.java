package com.tencent.assistant.localres.model;

/** A music file with the album whose cover it shows. */
public class LocalAudioInfo extends LocalAVInfo {
    public long albumId;
}
