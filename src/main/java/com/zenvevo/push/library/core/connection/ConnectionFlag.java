/*
 * Contract for a boolean switch that can be read and set.
 */
package com.zenvevo.push.library.core.connection;

public interface ConnectionFlag {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
