package com.android.jivesoftware.smack;

public final class Netstat {

	/**
	 * Process-wide totals shared by every caller; clear() resets both to zero.
	 */
	private static long inboundBytes = 0;
	private static long outboundBytes = 0;

	public static void clear() {
		inboundBytes = 0;
		outboundBytes = 0;
	}

	public static void addInBytes(long add) {
		inboundBytes += add;
	}
	
	public static void addOutBytes(long add) {
		outboundBytes += add;
	}

	public static long getInBytes() {
		return inboundBytes;
	}
	public static long getOutBytest() {
		return outboundBytes;
	}

}
