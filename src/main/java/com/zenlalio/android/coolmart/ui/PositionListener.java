package com.zenlalio.android.coolmart.ui;

/**
 * Callback to notify an index change.
 */
public interface PositionListener {
    /**
     * Receives the index after it changed.
     */
    void onIndexChanged(int newIndex);
}
