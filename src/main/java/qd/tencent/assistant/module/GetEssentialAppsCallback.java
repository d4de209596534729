package qd.tencent.assistant.module;

/** Told when the essential apps for a new user are known. */
public interface GetEssentialAppsCallback {
    void onEssentialAppsLoaded();
}
