/*
 * Copies an input stream into a file output stream in 2 KB chunks, turns the running byte count
 * into percent steps for a listener, and maps the outcome to a SessionResult error code. An
 * optional Session supplies the cancel flags and the expected size that picks the notification
 * throttle, and it receives the byte progress after each write. Once the try block is entered, the
 * finally block closes both streams, including on cancellation and I/O failure.
 */
package download.session;

import com.miraro.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

public final class FileTransfer {
	private enum OsType{LINUX,WINDOWS,MAC};
	private static final OsType currentOs=OsType.LINUX;
	/**
	 * Always "/" because currentOs is fixed at LINUX; Session uses it to make sure a directory
	 * path ends with a separator before it appends a file name.
	 */
	public static final String fileSeparator=currentOs==OsType.LINUX?"/":"\\";
	public static int count = 0;
	/**
	 * May be null; the copy then runs with no cancel checks, treats the expected size as -1 and
	 * records no progress.
	 */
	private Session session=null;
	
	public FileTransfer() {}
	
	public FileTransfer(Session s){
		session=s;
	}
	
	/**
	 * 将输入流写入到文件输出流中
	 */
	public SessionResult copyWithProgress(InputStream in, FileOutputStream out, long fileSize, long process, Session.SessionListener listener) {
		// Returns before the try block, so neither stream is closed on this path.
		if(fileSize == 0) return null;
		SessionResult outres = new SessionResult();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bytes = new byte[1024 * 2];
		int c = 0;
		// Bytes per percent point, e.g. fileSize 1000 gives step 10; sizes under 100 give 0, which
		// is handled in the loop.
		long step = fileSize / 100;
		// Starting percent from bytes already done, e.g. process 250 with step 10 gives 25; with
		// step 0 the baseline is 100, and step becomes 100 below, so notifications wait until
		// process exceeds 10,000 bytes.
		long preProcess = (0 == step) ? 100 : process/step;
		long transfered = 0;
		long currentProcess = 0;
		long lastNotifyProcess = 0;
		try {
        	// Checked on both the session and its request, before the first read and again after
        	// every read; -1005 is returned and the streams are still closed.
        	if(session!=null && (session.isCancel() || session.getRequest().isCancel() )){
        		outres.setErrorCode(-1005);
        		return outres;
        	}
        	
        	// Only chooses the throttle below; -1 without a session falls into the small-file
        	// branch.
        	long size = session != null ? session.getExpectedSize() : -1;
			while ((c = in.read(bytes)) != -1) {
            	if(session!=null && (session.isCancel() || session.getRequest().isCancel())){
            		outres.setErrorCode(-1005);
            		return outres;
            	}

                if(0 == step){
                    step = 100;
                }
                out.write(bytes, 0, c);
                transfered += c;
                process += c;
                currentProcess = process / step;
                // Stores absolute bytes, not percent.
                if(session != null) session.setProgress(process);
                // 避免写进度太频繁
                if(currentProcess > preProcess){
                    if(listener != null){
                    	// Above 5 MB every new percent value is reported.
                    	if( size > 5 * 1024 * 1024 ){
                    		if(currentProcess!=lastNotifyProcess){
                    			listener.onProgress(currentProcess);
                    			Logger2.info("SessionUtils writeProcess()-->fileSize: " +  size + ", process:" + currentProcess);
                    			lastNotifyProcess = currentProcess;
                    		}
                    	}else {
                    		// At or below 5 MB a report needs a gain of at least 3 points or 100
                    		// reached, and the value is capped at 100; e.g. after 6, a value of 8
                    		// is skipped and 9 is sent.
                    		if(currentProcess >= lastNotifyProcess + 3 || currentProcess >= 100 ) {
                    			currentProcess = currentProcess > 100 ? 100 : currentProcess;
                    			listener.onProgress(currentProcess);
                    			Logger2.info("SessionUtils writeProcess()-->process:" + currentProcess);
                    			lastNotifyProcess = currentProcess;
                    		}
                    	}
                    }
                	// The baseline moves even when nothing was reported, so the outer check fires
                	// only on a new percent.
                	preProcess = currentProcess;

                }
            }
            out.flush();
            byte[] data = null;
            data = baos.toByteArray();
			outres.setData(data);
			// Counts only bytes copied in this call, not the starting offset.
			outres.setDataLength(transfered);
	        outres.setErrorCode(0);
		} catch (IOException e) {
	          outres.setErrorMsg(e.getMessage());
	          // Timeouts become -999, which executeWithRetry returns after a 3-second pause; a
	          // message containing "No space" becomes -1004; anything else becomes -1003.
	          if(e != null && e instanceof SocketTimeoutException){
	          	outres.setErrorCode(-999);//连接超时
	          }else{
	        	  if(e != null && e.getMessage() != null && e.getMessage().indexOf("No space") != -1){
	        		  outres.setErrorCode(-1004);//sd卡无空间
	        	  }else{
	        		  outres.setErrorCode(-1003);//读写网络问题
	        	  }
	          }
		} finally{
			try {
				// The nested try still closes out when closing in throws; close errors are
				// ignored.
				try {
					in.close();
				} finally {
					out.close();
				}
			} catch (IOException e) {				
			}
		}
		return outres;
	}

}
