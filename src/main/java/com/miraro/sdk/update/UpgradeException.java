package com.miraro.sdk.update;

/** Why an upgrade step (download, report) failed. */
public class UpgradeException extends Exception {

	public UpgradeException(String message) {
		super(message);
	}
}
