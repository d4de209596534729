package com.zalrelor.uac.android.api;

import android.os.Bundle;

/** The answer of an account call: its result bundle or its error. */
public interface OnResultListener {
    void onResult(Bundle result);

    void onError(ErrInfo error);
}
