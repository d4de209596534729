package com.zenlalio.appdata.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 digests of strings and files as hex text.
 */
public final class CryptoUtil {
	private static final String TAG = "CryptoUtil";

	private CryptoUtil() {
	}

	/**
	 * @param upperCase true: 大写十六进制
	 * @return 字符串的MD5，失败时为null
	 */
	public static String encrypt(String input, boolean upperCase) {
		if (input == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			String hex = toHex(md.digest(input.getBytes("UTF-8")));
			return upperCase ? hex.toUpperCase() : hex;
		} catch (Exception e) {
			Logger2.error(TAG, "An error occured while encrypting.", e);
			return null;
		}
	}

	/**
	 * @return 文件的MD5，失败时为null
	 */
	public static String md5(File file) {
		InputStream is = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			is = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				md.update(buffer, 0, len);
			}
			return toHex(md.digest());
		} catch (Exception e) {
			Logger2.error(TAG, "An error occured while reading file " + file, e);
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					// ignore it
				}
			}
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
