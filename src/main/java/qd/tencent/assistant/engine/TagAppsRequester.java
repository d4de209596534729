package qd.tencent.assistant.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetAppFromTagRequest;
import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;

import qd.tencent.assistant.callback.TagAppsListener;

/** Asks for the apps that share a tag, a range at a time (GetAppFromTagRequest). */
public class TagAppsRequester extends BaseEngine<TagAppsListener> {

    public int requestTagApps(String tagId, String tagName, long appId, String packageName, int startIndex, int endIndex) {
        GetAppFromTagRequest request = new GetAppFromTagRequest();
        request.tagId = tagId;
        request.tagName = tagName;
        request.appId = appId;
        request.packageName = packageName;
        request.startIndex = startIndex;
        request.endIndex = endIndex;
        return send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        for (TagAppsListener listener : callbackList()) {
            listener.onTagAppsLoaded(seq, 0, (GetAppFromTagResponse) response);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        for (TagAppsListener listener : callbackList()) {
            listener.onTagAppsLoaded(seq, errorCode, null);
        }
    }
}
