/*
 * Callbacks that report the start, success or failure of a share, tagged with its destination.
 */
package com.zenlalio.android.coolmart.share.way.a;

import com.zenlalio.android.coolmart.share.way.SHARE_MEDIA;

public interface ShareListener{
    public void onStart(SHARE_MEDIA shareFrom);

    public void onComplete(SHARE_MEDIA shareFrom);

    public void onError(SHARE_MEDIA shareFrom);
}
