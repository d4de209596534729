// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: plain BitmapFactory calls.
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

public class NBSBitmapFactoryInstrumentation {
    public static Bitmap decodeStream(InputStream is) { return BitmapFactory.decodeStream(is); }

    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) { return BitmapFactory.decodeStream(is, outPadding, opts); }

    public static Bitmap decodeResource(Resources res, int id) { return BitmapFactory.decodeResource(res, id); }
}
