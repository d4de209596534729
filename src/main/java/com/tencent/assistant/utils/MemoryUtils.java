/*
 * Reports total and free bytes of external storage and of the data partition through StatFs, and
 * formats byte counts as short K, M or G strings. Each size method multiplies the block size by a
 * block count. The formatters divide by 1024 step by step, then pick the unit and a decimal
 * pattern. The formatters use only the count passed in and never read storage.
 */
package com.tencent.assistant.utils;

import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;

public class MemoryUtils
{
    /**
     * 获取SD卡的总容量
     * 
     * @return byte
     */
    public static long getSDCardSize()
    {
        StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockCount = statfs.getBlockCount();
        // blockCount is held as a long, so the product is computed in long arithmetic and sizes
        // above 2 GB do not overflow int.
        return statfs.getBlockSize() * blockCount;
    }

    /**
     * 获取SD卡可用容量
     * 
     * @return byte
     */
    public static long getAvailableSDCardSize()
    {
        StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long availableBlocks = statfs.getAvailableBlocks();
        return statfs.getBlockSize() * availableBlocks;
    }

    /**
     * 获取手机ROM的总容量
     * 
     * @return byte
     */
    public static long getROMSize()
    {
        StatFs statfs = new StatFs(Environment.getDataDirectory().getPath());
        long blockCount = statfs.getBlockCount();
        return statfs.getBlockSize() * blockCount;
    }

    /**
     * 获取手机可用的ROM容量
     * 
     * @return byte
     */
    public static long getAvailableROMSize()
    {
        StatFs statfs = new StatFs(Environment.getDataDirectory().getPath());
        long availableBlocks = statfs.getAvailableBlocks();
        return statfs.getBlockSize() * availableBlocks;
    }

    /**
     * 转换文件大小修饰符保留小数点
     * 
     * @param fileS
     * @return
     */
    public static String formatSizeM(long fileS, String Dec)
    {
        String fileSizeString = "";
        // The shift drops the sub-kilobyte remainder before the float conversion, e.g. 5,000 bytes
        // gives 4 and so "4K".
        float Ksize = fileS >>> 10;
        // Below 10 KB the result is whole kilobytes and the Dec pattern is not used.
        if (Ksize < 10)
        {
            fileSizeString = (int) Ksize + "K";
            return fileSizeString;
        }
        // E.g. 1,572,864 bytes is 1536 K, then 1.5, printed "1.50M" with "#0.00".
        float size = Ksize / 1024f;
        String tag = "M";
        // Only one step up to G is taken, so very large values stay in G.
        if (size >= 1024)
        {
            tag = "G";
            size = size / 1024;
        }
        DecimalFormat df = new DecimalFormat(Dec);
        fileSizeString = df.format(size) + tag;

        return fileSizeString;
    }

    /**
     * 转换文件大小修饰符保留2位小数点
     * 
     * @param fileS
     * @return
     */
    public static String formatSizeM(long fileS)
    {
        return formatSizeM(fileS, "#0.00");
    }

    /**
     * 转换文件大小修饰符
     * 
     * @param fileS
     * @param length
     *            保留几位小数
     * @return
     */
    public static String formatSizeM(long fileS, int length)
    {
        String fileSizeString = "";
        long fileSizeB = fileS;
        // fileSizeB / 1024 is integer division, so sub-kilobyte bytes are dropped first; e.g.
        // 1,048,575 bytes gives 1023 / 1024 ≈ 0.999, printed "1.00M" with two decimals.
        float size = fileSizeB / 1024;
        size = size / 1024;
        String tag = "M";
        if (size >= 1024)
        {
            size = size / 1024;
            tag = "G";
        }
        DecimalFormat df;
        // 0 and 1 pick that many decimals; any other value, including negatives or numbers above
        // 2, gets two.
        switch (length)
        {
            case 0:
                df = new DecimalFormat("#0");
                break;
            case 1:
                df = new DecimalFormat("#0.0");
                break;
            default:
                df = new DecimalFormat("#0.00");
                break;
        }
        fileSizeString = df.format(size) + tag;
        return fileSizeString;
    }

    /**
     * Same computation as formatSizeM(fileS, 1): always M or G with one decimal.
     */
    public static String formatSizeM1(long fileS)
    {
        String fileSizeString = "";
        long fileSizeB = fileS;
        float size = fileSizeB / 1024;
        size = size / 1024;
        String tag = "M";
        if (size >= 1024)
        {
            size = size / 1024;
            tag = "G";
        }
        DecimalFormat df = new DecimalFormat("#0.0");
        fileSizeString = df.format(size) + tag;
        return fileSizeString;
    }

    /**
     * 根据文件大小转化为M或G，不足1M保留两位小数，M为整数，G保留一位小数，比如0.52M、47M或1.2G等
     * 
     * @param fileS
     * @return
     */
    public static String formatSizeMorG(long fileS)
    {
        String fileSizeString = "";
        // Inputs below 10 KB skip conversion and always print this floor value, "0.01M".
        float size = 0.01f;
        String tag = "M";
        if (fileS >= 10 * 1024)
        {
            long fileSizeB = fileS;
            size = fileSizeB / 1024;
            size = size / 1024;
            if (size >= 1024)
            {
                size = size / 1024;
                tag = "G";
            }
        }
        DecimalFormat df;
        // M below 1 gets two decimals, M from 1 up gets none, and G gets one; e.g. 500,000 bytes
        // is 488 K, then 0.4766, giving "0.48M".
        if (tag.equals("M"))
        {
            if (size < 1)
            {
                df = new DecimalFormat("#0.00");
            }
            else
            {
                df = new DecimalFormat("#0");
            }
        }
        else
        {
            df = new DecimalFormat("#0.0");
        }
        fileSizeString = df.format(size) + tag;

        return fileSizeString;
    }

}
