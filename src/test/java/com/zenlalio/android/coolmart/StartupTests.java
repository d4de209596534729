package com.zenlalio.android.coolmart;

import com.zenlalio.android.coolmart.utils.MainThreadUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Shared steps of the start-up tests. */
final class StartupTests {
    private StartupTests() {
    }

    /** Waits until the background worker has run everything posted to it so far. */
    static void drainWorker() {
        CountDownLatch done = new CountDownLatch(1);
        MainThreadUtils.post(done::countDown);
        try {
            if (!done.await(60, TimeUnit.SECONDS)) {
                throw new AssertionError("worker did not finish");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
