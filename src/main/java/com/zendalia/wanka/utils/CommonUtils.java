/*
 * Static Android helpers for getting the application context, reading an HTTP entity's body as
 * UTF-8 text (plain or gzip), computing MD5 hex digests, gzip-compressing bytes and checking
 * whether external storage is mounted. The readers and the compressor catch their exceptions,
 * print the stack trace and return a fallback (an empty string or null) instead of throwing.
 * md5Hex instead wraps a missing MD5 algorithm in a RuntimeException.
 */
package com.zendalia.wanka.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;

public class CommonUtils {

	/**
	 * Prefers the application context and falls back to the given context when
	 * getApplicationContext returns null.
	 */
	public static Context getAppContext(Context context) {
		Context appContext = context.getApplicationContext();
		if (appContext != null) {
			return appContext;
		}
		return context;
	}
	
	/**
	 * Returns "" for a null entity, unreadable content or an I/O error. readLine strips line
	 * terminators, so "a\nb" comes back as "ab". The stream is closed in the finally block whether
	 * reading succeeded or not.
	 */
	public static String readString(HttpEntity entity) {
		String result = "";
		InputStream inputStream = null;
		if (entity != null) {
			try {
				inputStream = entity.getContent();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (inputStream != null)  {
					StringBuilder sb = new StringBuilder();
					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8192);
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					result = new String(sb);
				}
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		return result;
	}

	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	/**
	 * Stays null if the static block cannot obtain MD5.
	 */
	protected static MessageDigest md5Digest = null;
	static {
		try {
			md5Digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.out.println("Ex");
		}
	}

	
	/**
	 * 将字节数组转换成16进制的散列摘要编码。
	 */
	private static String bytesToHex(byte[] buffer, String shadowFlag, boolean upCaseFlag) {
		StringBuilder md5Str = new StringBuilder();
		int digital;
		String upCaseMd5Str;
		// A byte widens to -128..127, so adding 256 maps negatives into 128..255. For example, -1
		// becomes 255, which gives "ff".
		for (int i = 0; i < buffer.length; i++) {
			digital = buffer[i];

			if (digital < 0) {
				digital += 256;
			}
			if (upCaseFlag) {
				upCaseMd5Str = Integer.toHexString(digital).toUpperCase();
			} else {
				upCaseMd5Str = Integer.toHexString(digital);
			}
			// Values below 16 produce one hex digit and need a leading zero. For example, 10 gives
			// "a", which becomes "0a", so each byte always yields two characters.
			if (upCaseMd5Str.length() == 1) {
				md5Str.append("0");
			}
			// shadowFlag follows every byte, the last one included.
			md5Str.append(upCaseMd5Str).append(shadowFlag);
		}
		return md5Str.toString();
	}

	public static String md5Hex(byte[] bytes, boolean upCaseFlag) {
		try {
			// Gets a new MessageDigest on each call, so concurrent callers share no digest state.
			// The 16-byte result becomes 32 hex characters.
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.reset();
			messagedigest.update(bytes);
			byte[] re = messagedigest.digest();
			String tmp_str = bytesToHex(re, "", upCaseFlag);
			return tmp_str;
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static boolean isSdCardMounted() {
		String status = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(status)) {
			LogUtils.debug("SD卡管理：", "SD卡不存在，请加载SD卡");
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Returns null if compression fails. finish writes the gzip trailer before the buffer is read.
	 */
	public static byte[] gzipCompress(byte[] uncompressdata) {
		byte[] rs = null;
		try {
			ByteArrayOutputStream bytearray = new ByteArrayOutputStream();
			GZIPOutputStream gzipoutputstream = new GZIPOutputStream(bytearray);
			gzipoutputstream.write(uncompressdata);
			gzipoutputstream.finish();
			gzipoutputstream.close();
			rs = bytearray.toByteArray();
			bytearray.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * Works like readString, but the body is decompressed first. Data that is not gzip raises an
	 * IOException during reading, which is caught, and "" is returned.
	 */
	public static String readGzipString(HttpEntity entity) {
		String result = "";
		InputStream inputStream = null;
		if (entity != null) {
			try {
				inputStream = entity.getContent();
			} catch (Exception e) {
				e.printStackTrace();
			}
			BufferedReader reader = null;
			try {
				StringBuilder sb = new StringBuilder();
				GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
				reader = new BufferedReader(new InputStreamReader(gzipInputStream, "UTF-8"));
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				result = new String(sb);

			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}

				try {
					if (reader != null) {
						reader.close();
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		return result;
	}

}
