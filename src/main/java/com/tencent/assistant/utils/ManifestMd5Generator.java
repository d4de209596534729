/*
 * Computes an MD5 of an APK's manifest by copying the META-INF/MANIFEST.MF zip entry into a
 * per-package cache file and hashing that file. genManifestMd5 builds the cache path and asks
 * bufferManifest2Cache to copy the entry. It hashes only when the copy succeeded and otherwise
 * returns an empty string. Cache files stay in the shared temp directory until clearTmpFiles
 * deletes everything there.
 */
package com.tencent.assistant.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ManifestMd5Generator {


	private static final String MANIFEST_MF_FILE="META-INF/MANIFEST.MF";
	/**
	 * Backslash form of the entry name, looked up only when the forward-slash entry is missing.
	 */
	private static final String MANIFEST_MF_FILE_OTHER_PLATFORM="META-INF\\MANIFEST.MF";
	/**
	 * The arguments are ignored and nothing is set up here; all work happens in the static
	 * methods.
	 */
	public ManifestMd5Generator(String apkName,String packageName)
	{
		
	}
    /**
     * Returns "" when no manifest entry could be copied or the cache file cannot be opened for
     * hashing; the cache file is left on disk either way.
     */
    public static String genManifestMd5(String apkPath,String packageName)
    {
    	    String mn_md5="";
    	    String tmpPath=getTmpPath(packageName);
    	    String tmpFileMd5="";
    	    if(bufferManifest2Cache(apkPath,tmpPath))
    	    {
    	    	try {
					tmpFileMd5=MD5.getFileMD5(new File(tmpPath));
	                mn_md5=tmpFileMd5;
				} catch (FileNotFoundException e) {
				}
    	    } 
    	    return mn_md5;
    }
    /**
     * Overwrites tmpPath with the manifest bytes and returns true only if an entry was found and
     * copied without an IOException; an empty tmpPath returns false at once.
     */
    private static boolean bufferManifest2Cache(String apkPath,String tmpPath)
    {
    	boolean result=false;
		
        InputStream in = null;
        FileOutputStream out = null;
        if(!TextUtils.isEmpty(tmpPath)) 
        {	
        	ZipFile apkFile = null;
        	ZipEntry  manifestFile = null;
			try {
				// A missing APK already makes the ZipFile constructor throw IOException, which the
				// catch below turns into false.
				apkFile = new ZipFile(apkPath);
				if(!new File(apkPath).exists()) {
					return false;
				}
				manifestFile = apkFile.getEntry(MANIFEST_MF_FILE);
				if(manifestFile != null)
				{	
					in = new BufferedInputStream(apkFile.getInputStream(manifestFile));
	                File fptr = new File(tmpPath);
	                out = new FileOutputStream(fptr, false);
	                byte[] buf = new byte[1024];
	                int size = 0;
	                // Copies in 1024-byte chunks until read reports end of stream with -1.
	                while ((size = in.read(buf, 0, buf.length)) != -1) {
	                    out.write(buf, 0, size);
	                }
				}
				else
				{
					//部分zip文件中manifest的条目名以“\”作为目录分隔符存储,因此做兼容处理
					manifestFile = apkFile.getEntry(MANIFEST_MF_FILE_OTHER_PLATFORM);
					if(manifestFile != null)
					{
						in = new BufferedInputStream(apkFile.getInputStream(manifestFile));
	                     File fptr = new File(tmpPath);
	                     out = new FileOutputStream(fptr, false);
	                     byte[] buf = new byte[1024];
	                     int size = 0;
	                     while ((size = in.read(buf, 0, buf.length)) != -1) {
	                         out.write(buf, 0, size);
	                    }
					}
					
				}
				// Reaching this line counts as success only when one of the manifest entries was
				// found; when neither exists, no cache file is written.
				result=manifestFile!=null;
        	
			} catch (IOException e) {
				result=false;
			}finally
			{
				// Each resource is closed in its own try so that a failing close cannot keep the
				// others open; close errors are ignored.
				if(in!=null) 
				{
					try {
						in.close();
					} catch (IOException e) {

					}
				}
				if(out!=null) 
				{
					try { 
						out.close();
					} catch (IOException e) {
					}
				}
				if(apkFile!=null) 
				{
					try {
						apkFile.close();
					} catch (IOException e) {
					}
				}
			}
        }
        return result;
    }
    private static String getTmpPath(String packageName)
    {
    	// For example, package "com.example" maps to "<cache dir>/com.example.cache", so two APKs
    	// with the same package share one cache file.
    	String  tmpPath= FileUtil.getAPKTmpCacheDir()+"/"+packageName+".cache" ;
    	return tmpPath;
    }
    /**
     * Deletes the direct entries of the temp cache directory; returns true for an empty or missing
     * directory, and false if listing runs out of memory or any delete fails.
     */
    public static boolean clearTmpFiles()
    {
    	boolean result=true;
    	File dir=new File(FileUtil.getAPKTmpCacheDir());
    	File[] files;
    	try {
    		files=dir.listFiles();
    	}catch(OutOfMemoryError  e)
    	{
    		return false;
    	}
    	if(files==null||files.length==0) return result;
		for(File file:files)
		{
			// delete() is evaluated before && so every file is still attempted after an earlier
			// failure.
			result=file.delete()&&result;
		}
		return result;
    }
}
