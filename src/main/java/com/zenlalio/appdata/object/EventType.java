package com.zenlalio.appdata.object;

/**
 * Defines the event type so to distinguish between various event categories.
 *
 *
 */
public class EventType {
    // List of all supported event types.
    public static final int CUSTOMIZED = 1;
    public static final int PAGE_TRACK = 2;
    public static final int DOWNLOAD = 11;
    public static final int INSTALL = 13;
    public static final int UNINTSTALL = 15;
    public static final int CLICK = 17;
    public static final int LOGIN = 19;
    public static final int UPDATE = 21;
    public static final int REGISTER = 23;

    public static final int LAUNCH = 25;
    public static final int OFF_SHELF = 27;

    // Application life cycle
    public static final int APP_LAUNCH = 29;
    public static final int APP_EXIT = 30;

    // A list containing all valid event types.
    private static final int[] EVENT_TYPE_LIST = { CUSTOMIZED, PAGE_TRACK, DOWNLOAD,
            INSTALL, UNINTSTALL, CLICK, LOGIN, UPDATE, REGISTER, LAUNCH,
            OFF_SHELF, APP_LAUNCH, APP_EXIT };

    /**
     * Linear scan of EVENT_TYPE_LIST. A new constant must also be added to that list, or
     * AppEvent.isValid rejects it. SdkEvent and CrashEvent types are not in the list.
     */
    public static boolean isValidType(int t) {
        for (int eventType : EVENT_TYPE_LIST) {
            if (eventType == t) {
                return true;
            }
        }
        return false;
    }
}
