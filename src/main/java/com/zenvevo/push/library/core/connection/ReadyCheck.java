/*
 * Contract for a single query reporting whether something is ready.
 */
package com.zenvevo.push.library.core.connection;

public interface ReadyCheck {
    boolean isReady();
}
