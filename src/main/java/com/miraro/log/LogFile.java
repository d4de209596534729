/*
 * Wraps one filesystem path for the log writer: it creates the file when missing, opens it for
 * appending or overwriting, and renames, deletes or measures it.
 */
package com.miraro.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LogFile {
	private File file;
	public LogFile(String uri) throws IOException {
		this(uri, false);
	}
	public LogFile(String uri, boolean create) throws IOException
	{
		this.file = new File(uri);
	}
	/**
	 * 打开文件
	 */
	public OutputStream openOutputStream(boolean write) throws IOException {
        // The flag is FileOutputStream's append argument: true keeps existing content, false
        // truncates the file.
        if (!exists()) {
            create();
        }
        return new FileOutputStream(file, write);
	}

	 public void close() throws IOException {
        // Only drops the path, so any later call on this instance fails.
        file = null;
	}

	public void create() throws IOException {
        file.createNewFile();
	}

	public void delete() throws IOException
	{
        file.delete();
	}
	public void rename(String newName)throws IOException{
		file.renameTo(new File(newName));
	}

	public boolean exists() throws IOException
	{
        return file.exists();
	}

	public long getSize() throws  IOException
	{
        return file.length();
	}
}
