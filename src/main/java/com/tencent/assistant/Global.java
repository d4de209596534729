package com.tencent.assistant;

/**
 * The legacy store's build switches: a release build is no test version and runs its analytics agent.
 */
public class Global {
    /** A test build shows a "Beta" tag in the title bars. */
    public static boolean isTestVersion = false;
    private static boolean innerTest = false;

    /** The page statistics run in a release build. */
    public static boolean isStatEnabled() {
        return !isTestVersion;
    }

    public static boolean isInnerTest() {
        return innerTest;
    }
}
