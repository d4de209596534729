package com.tencent.assistant.collection;

/** What a collect / un-collect of an app ended with (sent with its UI event): state true when it went through. */
public class CollectionResult {
    public long appId;
    public boolean state;
}
