/*
 * Tinker entry Application that hands TinkerApplication the MainApplication delegate name, the
 * TinkerLoader class, flags 7 and false.
 */
package com.zenlalio.android.coolmart;

import com.tencent.tinker.loader.app.TinkerApplication;

public class TinkerMainApplication extends TinkerApplication {
    public TinkerMainApplication() {
        super(7, "com.zenlalio.android.coolmart.MainApplication", "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
