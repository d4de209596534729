/*
 * Installs a process-wide uncaught-exception handler that renders the crash's stack trace to text
 * and then forwards the thread and throwable to whichever default handler was in place before, so
 * the platform's normal crash handling still runs.
 */
package com.zendalia.base.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public class HjExceptionHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Default handler captured by initExceptionHandler before it is replaced; stays null if none
	 * was set.
	 */
	private static Thread.UncaughtExceptionHandler mExceptionHandler;

	@Override
	public void uncaughtException(Thread tr, Throwable ex) {
		
		String crashInfo = readCrashInfo(ex);
		if(crashInfo.contains("com.zendalia")){
			//应用自己的crash数据
		}
		if(mExceptionHandler != null){
			//给系统其他模块的
			mExceptionHandler.uncaughtException(tr, ex);
		}
	}
	
	public static void initExceptionHandler(){
		// Reading before setting matters: in the other order the saved handler would be this
		// class's own instance.
		mExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new HjExceptionHandler());
	}
	
	public static void initExceptionHandler(Context context){
		initExceptionHandler();
	}

	private String readCrashInfo(Throwable ex) {
		StringBuffer crashInfo = new StringBuffer();

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);

		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}

		printWriter.close();
		String stackTrace = writer.toString();

		crashInfo.append(stackTrace);
		return crashInfo.toString();
	}

}
