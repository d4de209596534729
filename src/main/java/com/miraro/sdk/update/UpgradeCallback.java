/*
 * Receives whether an upgrade request succeeded, with its exception if any.
 */
package com.miraro.sdk.update;

public abstract interface UpgradeCallback {
	public abstract void onUpgradeResult(boolean success,
			UpgradeException exception);
}
