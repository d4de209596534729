/*
 * Downloads one item's file to its save path over HTTP, resuming from the bytes already on disk
 * when the server's ETag still matches. preExecute first accepts or rejects the run based on
 * connectivity and network type. onExcute then builds an HttpRequest whose sendDownload calls back
 * onAddHeaders to set the Range header, and then download to stream the body. The shared
 * downloadItem carries the sizes, ETag and state codes (1 running, 4 error, 5 finished) that these
 * methods read and write, and each outcome is reported through the listener hooks at the bottom.
 */
package com.zendalia.base.download;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.base.AbstractTask;
import com.zendalia.base.net.HttpRequest;
import com.zendalia.net.AbstractNetTask.LaunchMode;
import com.zendalia.net.AbstractNetTask.ReqType;
import com.zendalia.net.NetworkManager;
import com.zendalia.base.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class FileDownloadTask extends AbstractTask {
	private HjDownloadItem downloadItem;
	private boolean started = false;

	/**
	 * The constructor overwrites this with 3, so the third check in preExecute rejects any network
	 * type above 3.
	 */
	protected int netLevel = NetworkManager.HJ_ACCEPT_DOWNLOAD_NET_LEVEL;
	private HjDownloadListener listener;

	public FileDownloadTask(Context context, HjDownloadItem item,
			HjDownloadListener listener) {
		super(context, false);
		this.downloadItem = item;
		this.listener = listener;
		netLevel = 3;
	}

	@Override
	public LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjDownloadTask";
	}
	
	@Override
	protected boolean preExecute() {
		// Checks run in order and stop at the first failure, and each refreshes the manager's
		// notification for the item before reporting. Codes -1, -4 and -3 match the error
		// constants of AbstractNetTask, and onError marks the item state 4. For example, an item
		// allowing type 1 on a type 2 network gets -4.
		if (!NetworkManager.isNetworkConnected(mContext)) {
			LogUtils.d("HjDownloadTask", "没有网络连接");
			HjDownLoadManager.getInstance(mContext).setNotificationBuilder(
					downloadItem);
			onError(-1,"没有网络连接");
			return false;
		} else if (NetworkManager.getNetworkType(mContext) > downloadItem
				.getNetType()) {
			LogUtils.d("HjDownloadTask",
					"网络类型不匹配 ，当前网络类型： "
							+ NetworkManager.getNetworkType(mContext));
			HjDownLoadManager.getInstance(mContext).setNotificationBuilder(
					downloadItem);
			onError(-4,"网络类型不匹配 ，当前网络类型： "
					+ NetworkManager.getNetworkType(mContext));
			return false;
		} else if (NetworkManager.getNetworkType(mContext) > netLevel) {
			LogUtils.d("HjDownloadTask", "未知网络类型");
			HjDownLoadManager.getInstance(mContext).setNotificationBuilder(
					downloadItem);
			onError(-3,"未知网络类型");
			return false;
		}
		return true;
	}

	@Override
	protected void onExcute() {
		try {
			// sendDownload runs onAddHeaders and then download on this thread, so the transfer has
			// ended when this returns. Any exception while building or opening the request is
			// reported as -2.
			new HttpRequest(ReqType.Get, downloadItem.getDownLoadUrl())
					.sendDownload(this);
		} catch (Exception e) {
			LogUtils.d("HjDownloadTask", "连接失败   ---  ");
			HjDownLoadManager.getInstance(mContext).setNotificationBuilder(
					downloadItem);
			onError(-2,"网络连接异常错误");
			e.printStackTrace();
		}
	}

	/**
	 * 往头里添加信息，每次重新下载的时候，从本地已下载的大小往后续传，
	 * 当本地文件消失的时候，重头下载。
	 */

	public void onAddHeaders(HttpURLConnection conn) {
		// 如果已记录文件大小，按本地文件的实际大小设置断点续传
		if(downloadItem.getCurrentFileSize() != 0){
		// 获取本地文件
			File localFile = new File(downloadItem.getSavePath());
			// Refreshes the resume offset from disk only when a total size was already recorded.
			// For example, a 4096-byte file gives "bytes=4096-", while a missing file gives
			// "bytes=0-", which is a full download.
			if (localFile.exists()) {
				downloadItem.setLocalFileSize(localFile.length());
			} else {
				downloadItem.setLocalFileSize(0);
			}
		}

		// set download request range
		String rangeProperty = "bytes=" + downloadItem.getLocalFileSize() + "-";
		conn.setRequestProperty("Range", rangeProperty);
	}

	/**
	 * 下载任务不需要写请求体
	 */
	public void getEntity(OutputStream out) {

	}

	/**
	 * 不停从服务器端取数据，写到本地文件
	 */
	public void download(HttpURLConnection conn) {
		// The finally block disconnects the connection on every path, including the return after
		// an ETag change.
		BufferedInputStream istream = null;
		FileOutputStream ostream = null;
		try {
			// 获取ETag，看文件是否被更改
			String ETag = conn.getHeaderField("ETag");
			// 获取文件大小
			int contentLength = conn.getContentLength();

			// Falling back to the URL means a missing ETag never counts as a change while the URL
			// stays the same.
			if (TextUtils.isEmpty(ETag)) {// 防止有的服务器没有ETag，这里用于下载路径代替
				ETag = downloadItem.getDownLoadUrl();
			}
			// 记录的文件大小为0，就设置当前文件大小为服务器返回的文件大小
			if (downloadItem.getCurrentFileSize() == 0) {
				// getContentLength returns -1 when the server sends no length, so the recorded
				// total can be negative. The outcome check further down treats a negative total as
				// an unknown size.
				downloadItem.setCurrentFileSize(contentLength);
				downloadItem.seteTag(ETag);
			} else {
				// A changed ETag clears both sizes and starts a fresh request through onExcute.
				// Returning here lets the finally block close this connection without writing
				// anything.
				if (!ETag.equals(downloadItem.geteTag())) {
					// 不相等，说明文件已经更改，需要重新下载，这里把断点记录也抛弃
					downloadItem.setCurrentFileSize(0);
					downloadItem.setLocalFileSize(0);
					LogUtils.i("HjDownloadTask", "reDownLoad");
					onExcute();
					return;
				}
				// else-----若相等，就按照现在的记录读取，进行断点续传操作
			}
			// Any status other than 206 means the server sent the whole file, so the offset is
			// reset and the old file is deleted below before appending. For example, a 200 with
			// 10000 bytes gives total 10000 and offset 0.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				downloadItem.setLocalFileSize(0);
				downloadItem.setCurrentFileSize(contentLength);
			}
			File localFile = new File(downloadItem.getSavePath());
			// 从头下载时删除已经存在的文件
			if (downloadItem.getLocalFileSize() == 0 && localFile.exists()) {
				localFile.delete();
			}
			onStart(downloadItem);
			// 更新数据，状态1表示下载中
			downloadItem.setCurrentState(1);

			int hasread = 0;
			// 输出流，用来写文件
			ostream = new FileOutputStream(localFile, true);
			// 下载输入流
			istream = new BufferedInputStream(conn.getInputStream());
			byte[] buffer = new byte[8192];
			// 进度回调时间参考
			long time = 0;

			// 写逻辑
			while ((hasread = istream.read(buffer)) != -1) {
				// Another component can change the state while the loop runs. Any value other than
				// 1 stops reading after the current chunk is fetched but before it is written.
				if (downloadItem.getCurrentState() != 1)
					break;
				ostream.write(buffer, 0, hasread);
				// 更新本地文件下载大小
				downloadItem.setLocalFileSize(downloadItem.getLocalFileSize()
						+ hasread);

				// time starts at 0, so the first chunk always reports progress; after that,
				// reports come at most once per second.
				if (System.currentTimeMillis() - time > 1000) {
					onProcessing(downloadItem);
					time = System.currentTimeMillis();
				}
			}

			int downLoadState = downloadItem.getCurrentState();
			// States 3, 4 and 7 mean the loop was stopped, so they report a stop rather than an
			// error. A full match, such as total 10000 and local 10000, finishes, while 9000 of
			// 10000 falls through to error 0.
			if (downLoadState == 3
					|| downLoadState == 4
					|| downLoadState == 7) {
				onStop(downloadItem);
			} else if (downloadItem.getCurrentFileSize() < 0 && downLoadState == 1) {
				// 服务器未返回文件大小时，读到流结束即视为下载完成
				onFinish(downloadItem);
			} else if (downloadItem.getCurrentFileSize() != 0
					&& downloadItem.getCurrentFileSize() == downloadItem
							.getLocalFileSize()) {
				// 如果相等，则下载成功，下载完成
				onFinish(downloadItem);
			} else {
				onError(0,"File Size Cannot Match !");
			}
		} catch (IOException e) {
			onError(-2,"网络连接异常");
			e.printStackTrace();
		} finally {
			// 收尾，关闭网络连接，关闭输入流，关闭output流
			conn.disconnect();
			if (istream != null) {
				try {
					istream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ostream != null) {
				try {
					ostream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sets state 5 before calling the listener, so the listener sees the finished state.
	 */
	private void onFinish(HjDownloadItem downloadItem2) {
		// 状态5表示下载完成
		downloadItem2.setCurrentState(5);
		if (listener != null) {
			listener.onFinish(downloadItem2);
		}
	}

	private void onProcessing(HjDownloadItem downloadItem2) {
		if (listener != null) {
			listener.onProcessing(downloadItem2);
		}
	}

	private void onStart(HjDownloadItem downloadItem2) {
		if (listener != null) {
			listener.onStart(downloadItem2);
		}
	}

	private void onStop(HjDownloadItem downloadItem2) {
		if (listener != null) {
			listener.onStop(downloadItem2);
		}
	}

	/**
	 * Always reports against the task's own item and marks it state 4, whether or not a listener
	 * is set.
	 */
	private void onError(int errorCode,String errorMsg) {
		// 状态4表示出错
		downloadItem.setCurrentState(4);
		if (listener != null) {
			listener.onError(downloadItem,errorCode,errorMsg);
		}
	}

}
