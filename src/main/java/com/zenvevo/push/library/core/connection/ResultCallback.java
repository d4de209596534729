/*
 * Callback contract that hands an untyped result object to the implementer.
 */
package com.zenvevo.push.library.core.connection;

public interface ResultCallback {
    void onResult(Object result);
}
