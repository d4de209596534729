/*
 * Reports free space in bytes on the internal data partition and on mounted external storage,
 * computed from StatFs block counts.
 */
package com.zenlalio.appdata.storage;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * StorageUtils.java 多个存储工具类
 * 
 */
public final class StorageUtils {
	/** 格式化为整数的格式样式 */
	static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("#0");
	/** 格式化到小数后一位的格式样式 */
	static final DecimalFormat SINGLE_DECIMAL_FORMAT = new DecimalFormat("#0.#");

	/**
	 * 获取剩余的内部存储大小
	 * 
	 * @return 字节数
	 */
	public static long getDataAvailableBytes() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		// Free space is available blocks times block size: 1,000 blocks of 4,096 bytes gives
		// 4,096,000.
		return availableBlocks * blockSize;
	}

	/**
	 * 获取剩余的外部存储大小
	 * 
	 * @return 字节数
	 */
	public static long getExternalAvailableBytes() {
		// -1 marks external storage that is not mounted, which is distinct from a mounted volume
		// with 0 bytes free.
		long res = -1;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 获取首先外部存储卡
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();

			res = availableBlocks * blockSize;
		}
		return res;
	}
}
