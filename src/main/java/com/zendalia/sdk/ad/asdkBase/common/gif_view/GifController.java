package com.zendalia.sdk.ad.asdkBase.common.gif_view;

/**
 * What a GifDecoder tells its view: changed is true when the decoder has news, state 1 after the
 * first frame and -1 when decoding is finished (0 while a frame decodes).
 */
public interface GifController {
    void onVisibilityChanged(boolean changed, int state);
}
