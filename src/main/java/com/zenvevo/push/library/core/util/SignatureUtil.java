/*
 * Computes lowercase hex MD5 digests, including one of the first signing certificate of an
 * installed package, returning an empty string when the package is unknown or MD5 is unavailable.
 */
package com.zenvevo.push.library.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {
	/**
	 * Only signatures[0] is hashed, so further signers are ignored; a NameNotFoundException yields
	 * "".
	 */
	public static String getPackageSignatureMd5(Context context,String packageName){
		String sign = "";
		try {
			Signature s = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0];
			sign = md5(s.toByteArray());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		return sign;
	}
	public static String md5(byte[] srcData) {
		StringBuffer str = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(srcData);
			byte[] btDigest = md.digest();
			// Each byte is masked to 0..255 and written as two hex digits with a leading zero
			// where needed, e.g. 0x0a becomes "0a" rather than "a", so a 16-byte digest gives 32
			// characters.
			for (int i = 0; i < btDigest.length; i++) {
				if (Integer.toHexString(0xFF & btDigest[i]).length() == 1) {
					str.append("0").append(
							Integer.toHexString(0xFF & btDigest[i]));
				} else {
					str.append(Integer.toHexString(0xFF & btDigest[i]));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return str.toString();
	}
}
