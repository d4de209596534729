package com.zalrelor.uac.android.common.util;

public class JarUtil {

	private static final String TAG = "JarUtil";

	/**
	 * check an API class if exists in this jar or not
	 * 
	 * @param clsName
	 *            full class name
	 */
	public static boolean isJarLoaded(String clsName) {
		// Class.forName also initializes the class. Any Throwable, including linkage errors,
		// yields false.
		try {
			// load the class
			Class.forName(clsName);

			return true;

		} catch (ClassNotFoundException ce) {
			LOG.e(TAG, "[Class:" + clsName + "] invoke failed(ClassNotFoundException)" + ce);

		} catch (Throwable e) {
			LOG.e(TAG, "[Class:" + clsName + "] invoke failed(Throwable)" + e);
		}

		return false;
	}
}
