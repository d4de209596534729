package com.tencent.assistant.module.callback;

import java.util.List;

/**
 * Answer of OtherAppsModule by request id: callbackType 0 with a page of the author's apps (SimpleAppModel), whether
 * more follow and the context that asks for the next page, else the error code; isEmpty when the store knows no
 * author for the package.
 */
public interface AuthorOtherAppsCallback {
    void onAppsLoaded(int requestId, int callbackType, boolean isEmpty, List data, boolean hasNext, byte[] pageContext);
}
