/*
 * Writes a zip archive of a single file or a whole directory tree, creating the archive's parent
 * directories first. zipFile splits the input into parent directory and name, and addToZip
 * recurses with entry names relative to that parent. For a folder "logs" holding "a.txt", the
 * entry is "logs/a.txt".
 */
package com.miraro.sdk.feedback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
	public static void zipFile(String inputFileName, String zipFileName) throws Exception {
		// zipFileName must include a directory part, since getParentFile returns null for a bare
		// name.
		new File(zipFileName).getParentFile().mkdirs();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFileName));
		try {
			File f = new File(inputFileName);
			addToZip(f.getParent() + File.separator, f.getName(),out);
			out.finish();
		} finally {
			// Closing in finally releases the output file even when adding an entry fails.
			out.close();
		}
	}
	private static void addToZip(String pathName, String fileName, ZipOutputStream out) throws Exception{
		if(out == null){
			return ;
		}
		File f = new File(pathName + fileName);
		if(f.isFile()){
			ZipEntry en = new ZipEntry(fileName);
			FileInputStream in = new FileInputStream(f);
			try {
				out.putNextEntry(en);
				int len;
				byte[] buf = new byte[4096];
				while((len = in.read(buf))!=-1){
					out.write(buf,0,len);
				}
				out.closeEntry();
			} finally {
				in.close();
			}
			return ;
		}
		String[] str = f.list();
		if(str.length <= 0){
			// An empty directory gets an entry ending in the separator, so it is kept in the
			// archive.
			out.putNextEntry(new ZipEntry(fileName+File.separator));
			out.closeEntry();
		}
		for(int i=0; i<str.length;i++){
			addToZip(pathName, fileName+File.separator+str[i], out);
		}
	}
}
