package com.tencent.assistant.localres.model;

/** A video file of the media store. */
public class LocalVideoInfo extends LocalAVInfo {
}
