/*
 * Base for request sessions: it holds the RequestBean, one HttpResult status, the listener, the
 * cancel flag, progress, and the local path and file name used for downloads. createSession makes
 * a GET or POST session from the request type; any other type is loaded by class name through a
 * static newInstance method and cached in a static registry. Subclasses do the transfer in connect
 * and supply the body through fetchResult, which buildResponse calls via executeWithRetry after it
 * checks the status code, free disk space and validity. For downloads, setup resolves a file name
 * and records a task in DownloadConfigManager; the URI's entry in its extras map marks the
 * download as in progress, and setCancel or buildResponse clears it.
 */
package download.session;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import download.beans.HttpResult;
import download.beans.RequestBean;
import download.beans.ResponseBodyBean;
import download.config.DownloadConfigManager;
import download.config.DownloadConfigManager.TaskInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 *  网络请求会话的基类
 */
public abstract class Session {
	
	/** 
	 * 会话状态监听器
	 * 用于返回请求执行的状态
	 */
	public static interface SessionListener{
		
		void onSession(Session session);
		/**
		 * 发送通知到界面
		 */
		void onStatus(HttpResult statusBean);

		void onResponse(ResponseBodyBean result);
		
		void onProgress(long process);
		
		void onSize(long fileSize);
		
		void setRequest(RequestBean request);
		
	}
	
	/**静态的注册表，缓存已经加载过的会话实例*/
	private static HashMap<String, Session> sessionRegistry = new HashMap<String, Session>();
	/**
	 * Absolute byte count, set by FileTransfer after each chunk.
	 */
	protected long progress;
	/**
	 * volatile so that a cancel set on another thread is seen by the copy loop and by
	 * buildResponse.
	 */
	private volatile boolean cancelled;
	
	public boolean isCancel() {
		return cancelled;
	}

	/**
	 * Any call also frees the URI's in-progress entry; mContext must already be set through setup
	 * or setContext, or the lookup throws.
	 */
	public void setCancel(boolean cancel) {
		this.cancelled = cancel;
		DownloadConfigManager downloadConfigManager = DownloadConfigManager.getInstance(mContext.getFilesDir().getAbsolutePath());
		Map<String, String> extras = downloadConfigManager.getExtras();
		extras.remove(getRequest().getURI());
	}
	
	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	/**
	 * 用于接收、处理发出的请求中由本会话产生的事件，避免对其它会话产生影响
	 */
	private SessionListener listener = null;
	
	/** 请求信息对象  */
	private RequestBean mRequest = new RequestBean();
	/** 请求执行信息对象  */
	private HttpResult statusBean = new HttpResult();
	
	/**
	 * Set only by setFileName; it gates the extras bookkeeping in connect and buildResponse.
	 */
	private boolean fileNameReady;
	
	private String fileName;

	private String localPath;
	private Context mContext;
	
	public void setContext(Context context){
		mContext = context;
	}
	
	protected Context getContext(){
		return mContext;
	}

	/**静态工厂方法2, 从任意包中加载会话*/
	public synchronized static Session createSession(RequestBean request, SessionListener listener){
		
		Session session = null;
		StringBuffer packageName = new StringBuffer();
		//已经加载则从注册表取出
		if(request.getType().equals("Get")){
			session = HttpGetSession.create(request);
		}else if(request.getType().equals("Post")){
			session = HttpPostSession.create(request);
		}else{
			session = sessionRegistry.get(request.getType());
			if( session == null ) {
				// The class name is the type appended to a fixed package prefix.
				session = instantiateSession(packageName.append("com.icoolme.android.net.session.").append(request.getType()).toString(),request );//加载会话
				// A failed load stores null, so the next call for that type tries to load it
				// again.
				sessionRegistry.put(request.getType(), session);//加载后放入注册表
			}
		}
		// A null listener leaves any listener already bound to a cached session in place.
		if(listener != null && session != null){
			session.listener = listener;
			session.listener.setRequest(request);
		}
		return session;  		
	}
	
	
	/** 实例化请求会话 */  
	private static Session instantiateSession(String name, RequestBean request){
		Session session = null;
		Object instance = null;
		try {
			// Every reflective failure is swallowed, so an unloadable type yields null.
			instance = Class.forName(name).getMethod("newInstance", RequestBean.class).invoke(null, request);
		} catch (ClassNotFoundException e) {
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}	
		// A returned object that is not a Session also yields null.
		return instance instanceof Session ? (Session) instance : session;
	}
	
	/**
	 * 当会话建立后，首先从该方法开始执行，执行的结果要封装到会话状态信息
	 * @return
	 */
	public boolean connect(){
		return false;
	}
	
	public void disconnect(){}

	/**
	 * 获得会话请求信息
	 * @return
	 */
	protected RequestBean getRequest() {
		return mRequest;
	}

	/**
	 * 设置会话请求信息
	 * @param request
	 */
	protected void setRequest2(RequestBean request) {
		this.mRequest = request;
	}

	/**
	 * 获得会话状态,记录请求执行的状态和结果，对象成员在会话生命周期内唯一
	 */
	protected HttpResult getStatusBean() {
		return statusBean;
	}
	
	/**
	 * 返回请求的执行状态
	 * 请求结束后，返回会话状态信息
	 * @return
	 */
	public HttpResult getStatus(){
		return statusBean;
	}
	
	/**
	 * 构建请求返回的结果
	 */
	public ResponseBodyBean buildResponse() {
		HttpResult status = getStatusBean();
		ResponseBodyBean result = new ResponseBodyBean();
		RequestBean mRequest = getRequest();
		try{
			int errCode = status.getErrorCode();
			
			// Only downloads with a local path are checked: 0 free KB gives -3000 at once, and
			// fewer free KB than the expected size in KB gives -1004; e.g. 10,485,760 expected
			// bytes is 10240 KB, so 9000 KB free fails, while an expected size of -1 gives 0 and
			// always passes.
			if(mRequest.isDownload() && !TextUtils.isEmpty(localPath)){
				try {
					long size = FreeSpaceHelper.getFreeSpace(localPath);
					if(size == 0) {
						result.setErrCode(-3000L);
						result.setRequest(mRequest);
						return result;
					}
					
					if(size < this.getExpectedSize()/1024 ) {
						errCode = -1004;
					}
				} catch (Exception e) {
					result.setErrCode(-3000L);
					result.setRequest(mRequest);
					return result;
				}
			}
			
			result.setErrCode(errCode);
			result.setRequest(mRequest);
			
			// Negative codes stop here; positive HTTP statuses such as 404 still go on to
			// fetchResult.
			if(errCode < 0)  return result;
			
			if(!this.isResultValid()) {
				result.setErrCode(-1003L);
				return result;
			}
			
			String fileEncodeing = mRequest.getFileEncodeing();
			if(this.cancelled){
				result.setErrCode(-1005L);
				return result;
			}
			SessionResult cres = executeWithRetry();
			
			// -999 is passed on without its message; other failure codes keep their message, and a
			// null result becomes -1002.
			if (cres == null || cres.getErrorCode() != 0) {
				if(cres != null){
					if(cres.getErrorCode() == -999){
						result.setErrCode(-999L);
					}else{
						result.setErrCode(cres.getErrorCode());
						result.setErrMsg(cres.getErrorMsg());
					}
				}else{
					result.setErrCode(-1002L);
				}						
			}else{

				if (cres == null || cres.getErrorCode() == 0) {
					mRequest.isDownload();
				}
				byte[] data = cres.getData();
				long dataLen = cres.getDataLength();
				// Success with zero length still becomes -1002. With an unsupported encoding the
				// body stays unset and the code also becomes -1002.
				if(dataLen > 0){
					try {
						// Both the decoded text and the raw bytes are kept.
						result.setMsgBody(new String(data, fileEncodeing) );//设置解码格式
						result.setResult(data); 
						result.setDataLen(dataLen);
					} catch (UnsupportedEncodingException e) {
						result.setErrCode(-1002L);
					} 
				}else{
					result.setErrCode(-1002L);
				}
			}
		}finally{
			// A -107 result marks a duplicate whose reservation is held by the session already
			// downloading, so that entry is not removed.
			if(this.isNameReady() && result.getErrCode() != -107L){
				DownloadConfigManager.getInstance(mContext.getFilesDir().getAbsolutePath()).getExtras().remove(this.getRequest().getURI());
			}
		}
		return result;
	}
	
	/**
	 * 创建连接客户端
	 */
	protected Object createClient() {		
		return null; 
	}
	
	/**
	 * 结果验证，如果下载的是视频 音频 或者 应用等，可以对下载的数据进行校验
	 * @return
	 */
	public boolean isResultValid() {
		return true;
	}

	/**
	 * 通过会话获取连接客户端
	 * @return
	 */
	protected Object obtainClient(String url) {
		// Null unless createFallbackSession returns a session whose createClient gives a client.
		Object client = null;
		Session cs = findClientSession();
		if(cs!=null){
			client = cs.createClient();
		}
		return client;
	}
	private Session findClientSession(){
		int maxTry = mRequest.getRetryCnt();
		int tryCount = 0;
		Session session = null;
		// At least one attempt, even when retryCnt is 0 or 1; retryCnt 3 allows up to 3 calls.
		do {
			session = createFallbackSession();	
		} while (session == null && ++tryCount < maxTry);
		
		return session;
	}
	
	protected Session createFallbackSession(){
		return null;
	}
	
	  /**
     * 本次请求期望的响应数据大小，此处用于磁盘空间的检查
     * 在本次请求有响应数据的情况下需要实现。请求自己实现和计算
     * @return size >=0 代表数据大小 ， <0  忽略磁盘检查
     */
    public long getExpectedSize(){
    	return -1;
    }

	/**
	 * 按最大重试次数获取结果
	 * @return
	 */
	protected SessionResult executeWithRetry() {
		int tryCount = 0;
		// Attempt trace: a -999 result returns after a 3-second sleep with no retry; any other
		// failure or null returns at once; success with data returns; success without data returns
		// for downloads and otherwise refetches.
		int maxAttempts = mRequest.getRetryCnt();
		SessionResult result = null;
		do{
			result = fetchResult();
			
			if(result!=null && result.getErrorCode()==-999){
				result.setErrorCode(-999);
				try {
					Thread.sleep(3000L);
				} catch (InterruptedException e) {}
				return result;
			}
			
			// 返回码为error时
			if (result == null || result.getErrorCode() != 0) {
				return result;
			}

			// 返回码为success，数据为空，下载请求允许空数据
			byte[] data = result.getData();
			if (result.getDataLength() <= 0 || data == null) {
				if (mRequest.isDownload()) {
					// 下载文件时，此时不能做data==null判断
					return result;
				}
			} else {
				// 返回码为success，数据不为空
				return result;
			}

			// e.g. retryCnt 2 allows at most 3 fetchResult calls before the last empty result is
			// returned.
			if (tryCount++ >= maxAttempts) {
				return result;
			}

		} while (true && !mRequest.isDownload());
		return result;
	}
	/**
	 * 如果是Post的数据，如果不用发起Post时的数据，则可以重写此方法
	 * @return
	 */
	protected byte[] getSendData(){
		// POST sessions send these bytes in place of the form fields when they are not null.
		return getRequest().getSendDta();
	}
	
	/**
	 * 获得执行返回的结果
	 */
	public SessionResult fetchResult() {
		return null;
	}	

	/** 发送通知到界面 */
	protected void notifyStatus(HttpResult bean) {
		if(listener!=null && bean!=null){
			listener.onStatus(bean);
		}
	}

	/** 发送响应到列表 */
	protected void notifyResponse(ResponseBodyBean resultBean) {
		if(listener != null && resultBean != null){
			listener.onResponse(resultBean);
		}
	}
	
	@SuppressWarnings("unused")
	private static class FreeSpaceHelper {

		/** 
		 * 获得磁盘剩余空间
		 * @param path
		 * @return KB 大小 空间 减去一定额度 保证可用 注意单位
		 */
		protected static long getFreeSpace(String path){
			// Result is in KB: block size divided by 1024, times free blocks, minus a 5120 KB
			// reserve, floored at 0; e.g. 4096-byte blocks with 10,000 free give 40000 - 5120 =
			// 34880. An empty or rejected path gives 0.
			long kb = 0;
			if(!TextUtils.isEmpty(path)){
				try {
					StatFs stat = new StatFs(path);
					if(stat != null){
						int blockSize = stat.getBlockSize();
						int freeBlocks = stat.getFreeBlocks();
						kb = blockSize / 1024 * freeBlocks;
						kb = kb - 1024 * 5;
					}
				} catch (IllegalArgumentException e) {
				}
			}
			return kb < 0 ? 0 : kb ;
		}
		
	}
	
	/**
	 * get local path
	 */
	public String getLocalPath() {
		return localPath;
	}

	/**
	 * Needs a non-null context, because resolveFileName locates the task store through its files
	 * directory.
	 */
	public void setup(String local, Context context) {
		this.localPath = local;
		this.mContext = context;
		this.resolveFileName();
	}

	/** 文件名称 downloadManager 下载文件名称 */
	private String downloadFileName;

	/**
	 * Builds dir/name.bak and reuses the temp name stored for this URI, so a restarted download
	 * keeps the same partial file; otherwise it adds _1, _2 and so on until the name is free, e.g.
	 * a.apk.bak then a.apk.bak_1, and saves a new task with progress "0".
	 */
	public void setFileName(String fileName) {
		String uri = getRequest().getURI();
		String dir = this.getLocalPath();
		if(dir != null && !dir.endsWith(FileTransfer.fileSeparator)){
			dir = dir + FileTransfer.fileSeparator;
		}
		String downloadName = dir + fileName + ".bak";
		String newName = null;
	    DownloadConfigManager downloadConfigManager = DownloadConfigManager.getInstance(mContext.getFilesDir().getAbsolutePath());
	    TaskInfo downloadTaskInfo = downloadConfigManager.getTask(uri);
	    if(downloadTaskInfo != null){
	    	newName = downloadTaskInfo.getFileName();
	    }
	    if(newName == null){
			newName = downloadName;
			int i = 0;
			while(new File(newName).exists()){
				newName = downloadName + "_" + ++i;
			}
			TaskInfo taskInfo = downloadConfigManager.createTask();
			taskInfo.setUrl(uri);
			taskInfo.setFileName(newName);
			taskInfo.setProgress("0");
			taskInfo.setDownloadManager(mRequest.isUseDownloadManager());
			taskInfo.setShowNotification(mRequest.isShow());
			taskInfo.setStartAction(mRequest.getStartClickAction());
			downloadConfigManager.saveTask(uri, taskInfo);
		}
		this.fileName = newName;
		fileNameReady = true;
	}
	
	/**
	 * @return
	 */
	public String getFileName() {
		// Falls back to a fixed temp path when setFileName has not run.
		if(fileName == null){
			fileName = "/data/data/com.miraro.push/temp_download.bak";
		}
		return fileName;
	}

	/**
	 * 重命名为下载正确文件
	 * @return
	 */
	protected boolean moveToDestination(File curFile) {
		// Moves the temp file to localPath plus the download name and creates the directory if
		// needed. The task record is removed once the directory exists, even if the rename then
		// fails. An existing target is deleted first, and false comes back if the delete or the
		// rename fails.
		String dest = getLocalPath();
		String uri = getRequest().getURI();
		if(dest != null){
			if(!dest.endsWith(FileTransfer.fileSeparator)){
				dest = dest + FileTransfer.fileSeparator;
			}
			File dir = new File(dest);
			if(dir.exists() || dir.mkdirs()){
				String file = dest + this.getDownloadFileName();
				DownloadConfigManager.getInstance(mContext.getFilesDir().getAbsolutePath()).removeTask(uri);
				if(file != null && file.length() != 0){
					File newfile = new File(file);
					boolean success = true;
					if (newfile.exists())
						success = newfile.delete();
					if (success)
						return curFile.renameTo(newfile);
				}
			}
		}
		return false;
	}

	/**
	 * 下载管理器 文件名称
	 */
	protected String getDownloadFileName() {
		return this.downloadFileName;
	}

	/**
	 * get download name
	 * @return
	 */
	protected String resolveFileName() {
		String uri = mRequest.getURI();
		String file = null;
		//如果有下载文件名称 用于通知栏或者存放到文件夹中 则用此文件名称
		if(TextUtils.isEmpty(getRequest().getDownloadFileName())){
			//如果uri中指定了文件名称 则直接使用该名称
			int idx = uri.lastIndexOf("/");
			if(idx > 0){
				file = uri.substring(idx+1, uri.length());
			}
		}else{
			file = getRequest().getDownloadFileName();
			file = file.trim();
		}
		// Strips any directory part so that the name cannot point outside localPath.
		file = baseName(file);

		this.setFileName(file);
		this.downloadFileName = file;

		return file;
	}

	/**
	 * 去掉名称中的目录部分，只保留文件名
	 */
	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		// Splits on the last '/' or '\\'; e.g. "x/../a.apk" gives "a.apk", while "dir/.." gives
		// null.
		int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		String base = name.substring(idx + 1);
		if (".".equals(base) || "..".equals(base)) {
			return null;
		}
		return base;
	}

	/**
	 * download ready.
	 * @return
	 */
	protected boolean isNameReady() {
		return fileNameReady;
	}


	/** 自动绑定请求监听器  
	 * @return null-请求会话绑定监听器返回为空，请求会话已经被回收*/
	public SessionListener bindListener(){
		if(listener == null){
			return null;
		}else{
			listener.onSession(this);
			return listener;
		}
	}
}
