package com.zendalia.sdk.ad.asdkBase.common.gif_view;

/** Told by the GifDecoder as it decodes: (true, n) after the n-th frame, (true, -1) at the end, (false, -1) on an error. */
public interface GifController {
    void onVisibilityChanged(boolean changedView, int visibility);
}
