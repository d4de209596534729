/*
 * Callback that receives progress updates as a float.
 */
package com.zenlalio.android.coolmart.home;

public interface ProgressListener {
    void setProgress(float progress);
}
