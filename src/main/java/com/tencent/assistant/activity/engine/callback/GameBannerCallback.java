package com.tencent.assistant.activity.engine.callback;

import java.util.List;

/** The game pages' banner places (GameAdLocationInfo) by request id; error code 0 is success, the list is empty on an error. */
public interface GameBannerCallback {
    void onGameAdLocationsLoaded(int requestId, int errorCode, List gameAdLocations);
}
