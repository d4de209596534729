package qd.tencent.assistant.callback;

import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;

/** A page of the apps with a tag: errorCode 0 with the answer, -800 without network, else a server error (answer null). */
public interface TagAppsListener {
    void onTagAppsLoaded(int seq, int errorCode, GetAppFromTagResponse response);
}
