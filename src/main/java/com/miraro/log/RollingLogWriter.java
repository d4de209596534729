/*
 * Appends log text to one file at basePath and rolls it over after it grows past maxFileSize. On
 * rollover the file is renamed to basePath plus ".sav.txt", replacing an older backup, and a fresh
 * file is opened. Every method that touches the stream holds one shared lock object, and a failed
 * write closes and reopens the file. Until open succeeds, write and log do nothing.
 */
package com.miraro.log;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志管理类.此类由Logger2内嵌使用，不能单独使用。
 * 要启用日志记录功能，则必须首先使用Logger2初始化
 */
public class RollingLogWriter implements LogSink
{
	/**
	 * Kept when either constructor argument is null.
	 */
	private String basePath = "file:///root/coolpush.txt";
	private String backupSuffix = ".sav.txt";
	private long maxFileSize = 1024L * 1024L;
	private Byte[] lock = new Byte[0];
	private OutputStream stream;
	private LogFile currentFile;
	private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

	public RollingLogWriter(String path, String fileName)
	{
		// Joins with exactly one slash: ("/sdcard/logs", "app.txt") and ("/sdcard/logs/",
		// "app.txt") both give "/sdcard/logs/app.txt".
		if ((path != null) && (fileName != null)) {
			if (path.endsWith("/"))
				this.basePath = (path + fileName);
			else {
				this.basePath = (path + "/" + fileName);
			}
		}
		this.stream = null;
	}

	public void setMaxFileSize(long size)
	{
		// Values of 1024 bytes or less are ignored and the previous limit stays.
		if (size > 1024L)
			this.maxFileSize = size;
	}

	public void write(String msg)
	{
		synchronized (this.lock) {
			try {
				if (this.stream != null) {
					this.stream.write(msg.toString().getBytes());
					this.stream.flush();
					// The size is checked only after the flush, so the file rolls once it has
					// passed the limit: with 1048570 bytes and a 20-byte write it rolls at
					// 1048590.
					if (this.currentFile.getSize() > this.maxFileSize)
						try {
							String bakPath = this.basePath + this.backupSuffix;
							LogFile bakFile = new LogFile(bakPath);
							if (bakFile.exists())
								bakFile.delete();
							// Renamed while the stream is still open; open then creates a new
							// empty file at basePath.
							this.currentFile.rename(bakPath);
							closeStream();
							this.currentFile.close();
							open();
						}
						catch (Exception ignored)
						{
						}
				}
			}
			catch (Exception e)
			{
				try {
					closeStream();
					this.currentFile.close();
				}
				catch (Exception ignored) {
				}
				finally {
					open();
				}
			}
		}
	}

	public void log(String level, String msg)
	{
		synchronized (this.lock) {
			try {
				if (this.stream != null) {
					// Each line is the timestamp, the level in brackets and the message, ended by
					// CRLF.
					StringBuffer buff = new StringBuffer(DATE_FORMAT.format(new Date()));
					buff.append(" [").append(level).append("] ").append(msg).append("\r\n");
					this.stream.write(buff.toString().getBytes());
					this.stream.flush();
					if (this.currentFile.getSize() > this.maxFileSize)
						try {
							String bakPath = this.basePath + this.backupSuffix;
							LogFile bakFile = new LogFile(bakPath);
							if (bakFile.exists())
								bakFile.delete();
							this.currentFile.rename(bakPath);
							closeStream();
							this.currentFile.close();
							open();
						}
						catch (Exception ex) {
							System.out.println("Exception while renaming " + ex);
						}
				}
			}
			catch (Exception e)
			{
				// on a write failure, drop the current file and reopen it
				try {
					closeStream();
					this.currentFile.close();
				}
				catch (Exception ignored) {
				}
				finally {
					open();
				}
			}
		}
	}

	public void open()
	{
		synchronized (this.lock) {
			try {
				this.currentFile = new LogFile(this.basePath);

				// Append mode, so reopening after an error keeps what the file already holds.
				this.stream = this.currentFile.openOutputStream(true);
			}
			catch (Exception ignored)
			{
			}
		}
	}

	public void close()
	{
		synchronized (this.lock) {
			try {
				if (this.stream != null)
					this.stream.close();
			}
			catch (Exception ignored) {
			}
			try {
				if (this.currentFile != null)
					this.currentFile.close();
			} catch (Exception ignored) {
			}
		}
	}

	private void closeStream()
	{
		try {
			if (this.stream != null)
				this.stream.close();
		}
		catch (Exception ignored) {
		}
	}
}
