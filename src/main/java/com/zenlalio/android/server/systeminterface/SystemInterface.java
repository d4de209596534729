/*
 * Declares an empty interface that extends Android's binder IInterface.
 */
package com.zenlalio.android.server.systeminterface;

import android.os.IInterface;

public interface SystemInterface extends IInterface {
}
