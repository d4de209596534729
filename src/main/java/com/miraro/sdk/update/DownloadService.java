/*
 * Downloads an application update package and shows its progress in a status-bar notification. A
 * "download" intent looks up the update record by package name in AppDatabase. If the file is
 * already on disk and its checksum matches the stored md5, the package goes straight to install;
 * otherwise the service records the target path and hands the URL to DownloadManager2 together
 * with mHandler. The download manager posts messages with codes 3 to 6 back to mHandler, which
 * updates the NotifyRegistry items and redraws the notification through updateNotifyBar2.
 * NotifyRegistry is shared state mapping package name to notification id, and the id registered in
 * state 2 is the one states 3 to 6 look up.
 */
package com.miraro.sdk.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.miraro.log.Logger2;
import com.miraro.sdk.SdkUtils2;
import com.miraro.sdk.appinfo.AppInfo2;
import com.miraro.sdk.appinfo.DownloadManager2;
import com.miraro.sdk.provider.AppDatabase;
import com.miraro.sdk.provider.AppUpdateInfo;
import com.miraro.util.FileChecksum;
import com.miraro.util.FileCleaner;
import com.miraro.util.NotifyRegistry;
import com.miraro.util.ResourceHelper;
import com.miraro.util.RequestBuilder;
import com.miraro.util.ResourceStrings;
import com.miraro.model.data.NotifyItem;
import com.miraro.sdk.IntentService2;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import download.beans.RequestBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

@NBSInstrumented
public final class DownloadService extends IntentService2 {

	/**
	 * Assigned in onCreate; every notify and cancel path below checks it for null before use.
	 */
	private NotificationManager mNotificationManager = null;

	public DownloadService() {
		super("DownloadService");
	}

	/**
	 * Receives progress messages from DownloadManager2, which gets this handler in download2, plus
	 * the code 104 message that download2 posts itself. Cases 3, 4, 5 and 6 share the same
	 * bookkeeping and differ only in the state number they store and pass on.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				
			// Progress update. The data bundle carries package, apk name, percent, show flag and
			// notify style; the matching NotifyItems get the percent and state 3 before the bar is
			// redrawn.
			case 3: {
				Bundle bundle = msg.getData();
				String pkgName = bundle.getString("packagename");
				String apkName = bundle.getString("ApkName");
				int progress = bundle.getInt("Progress");
				boolean isShow = bundle.getBoolean("download_show");
				RequestBean.NotifyStyle notifyStyle = bundle.getParcelable("notify_style");
				Logger2.info("DownloadService handleMessage()-->download_ongoing_flag, pkgName:" + pkgName
						+ ", apkName:" + apkName + ", notifyStyle:" + notifyStyle + ", isShow:" 
						+ isShow + ", progress:" + progress);
				// Only the "about" style, which is the one download2 passes, is handled; any other
				// style, or none, leaves both the registry and the notification untouched.
				if (null != notifyStyle && notifyStyle == RequestBean.NotifyStyle.about) {
					int notfyId = -1;
					// The code treats -1 as "no notification registered for this package"; the
					// item update is then skipped, but the bar is still redrawn when isShow is
					// set.
					notfyId = NotifyRegistry.getInstance().getCodeByKey(pkgName);
					if (notfyId != -1) {
						ArrayList<NotifyItem> notifyItems = NotifyRegistry.getInstance().getItems(notfyId);
						if (null != notifyItems && notifyItems.size() > 0) {
							for (NotifyItem notifyItem : notifyItems) {
								if (pkgName.equals(notifyItem.getPkgName())) {
									notifyItem.getDownloadState().setProgress(progress);
									notifyItem.getDownloadState().setState(3);
								}
							}
						}
					}
					if (isShow) {
						updateNotifyBar2(pkgName, apkName, 3, progress);
					}		
				}
			}
				break;
				
			// Download finished. In updateNotifyBar2, state 4 cancels the notification and calls
			// finishDownload, so this handler only starts verification and install when isShow is
			// true.
			case 4: {
				Bundle bundle = msg.getData();
				String pkgName = bundle.getString("packagename");
				String apkName = bundle.getString("ApkName");
				int progress = bundle.getInt("Progress");
				boolean isShow = bundle.getBoolean("download_show");
				RequestBean.NotifyStyle notifyStyle = bundle.getParcelable("notify_style");
				Logger2.info("DownloadService handleMessage()-->download_finish_flag, pkgName:" + pkgName
						+ ", apkName:" + apkName + ", notifyStyle:" + notifyStyle);
				if (null != notifyStyle && notifyStyle == RequestBean.NotifyStyle.about) {
					int notfyId = -1;
					notfyId = NotifyRegistry.getInstance().getCodeByKey(pkgName);
					if (notfyId != -1) {
						ArrayList<NotifyItem> notifyItems = NotifyRegistry.getInstance().getItems(notfyId);
						if (null != notifyItems && notifyItems.size() > 0) {
							for (NotifyItem notifyItem : notifyItems) {
								if (pkgName.equals(notifyItem.getPkgName())) {
									notifyItem.getDownloadState().setProgress(progress);
									notifyItem.getDownloadState().setState(4);
								}
							}
						}
					}
					if (isShow) {
						updateNotifyBar2(pkgName, apkName, 4, progress);
					}		
				}
			}
				break;

			// Download failed; the redraw switches the bar to the failure text and shows the
			// continue button.
			case 5: {
				Bundle bundle = msg.getData();
				String pkgName = bundle.getString("packagename");
				String apkName = bundle.getString("ApkName");
				int progress = bundle.getInt("Progress");
				boolean isShow = bundle.getBoolean("download_show");
				RequestBean.NotifyStyle notifyStyle = bundle.getParcelable("notify_style");
				Logger2.info("DownloadService handleMessage()-->download_fail_falg, pkgName:" + pkgName 
						+ ", apkName:" + apkName + ", notifyStyle:" + notifyStyle + ", isShow" + isShow + ", progress" + progress);
				if (null != notifyStyle && notifyStyle == RequestBean.NotifyStyle.about) {
					int notfyId = -1;
					notfyId = NotifyRegistry.getInstance().getCodeByKey(pkgName);
					if (notfyId != -1) {
						ArrayList<NotifyItem> notifyItems = NotifyRegistry.getInstance().getItems(notfyId);
						if (null != notifyItems && notifyItems.size() > 0) {
							for (NotifyItem notifyItem : notifyItems) {
								if (pkgName.equals(notifyItem.getPkgName())) {
									notifyItem.getDownloadState().setProgress(progress);
									notifyItem.getDownloadState().setState(5);
								}
							}
						}
					}
					if (isShow) {
						updateNotifyBar2(pkgName, apkName, 5, progress);
					}		
				}
			}
				break;

			// Download cancelled; the redraw cancels the notification and sends a "finish" intent
			// to this service.
			case 6: {
				Bundle bundle = msg.getData();
				String pkgName = bundle.getString("packagename");
				String apkName = bundle.getString("ApkName");
				int progress = bundle.getInt("Progress");
				boolean isShow = bundle.getBoolean("download_show");
				RequestBean.NotifyStyle notifyStyle = bundle.getParcelable("notify_style");
				Logger2.info("DownloadService handleMessage()-->download_cancel_flag, pkgName:" + pkgName + ", apkName:" 
						+ apkName + ", notifyStyle:" + notifyStyle + ", isShow" + isShow + ", progress" + progress);
				if (null != notifyStyle && notifyStyle == RequestBean.NotifyStyle.about) {
					int notfyId = -1;
					notfyId = NotifyRegistry.getInstance().getCodeByKey(pkgName);
					if (notfyId != -1) {
						ArrayList<NotifyItem> notifyItems = NotifyRegistry.getInstance().getItems(notfyId);
						if (null != notifyItems && notifyItems.size() > 0) {
							for (NotifyItem notifyItem : notifyItems) {
								if (pkgName.equals(notifyItem.getPkgName())) {
									notifyItem.getDownloadState().setProgress(progress);
									notifyItem.getDownloadState().setState(6);
								}
							}
						}
					}
					if (isShow) {
						updateNotifyBar2(pkgName, apkName, 6, progress);
					}		
				}
			}
				break;
		// Posted by download2 with a 100 ms delay when no SD card is mounted; the toast is shown
		// on the handler thread, then the service stops.
		case 104:
			// 提示用户插入SD卡
			Toast.makeText(getApplicationContext(),
					ResourceStrings.getInstance().getString("update_please_insert_sdcard"), Toast.LENGTH_SHORT).show();
			stopSelf();
			break;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Fetched once per service instance; mHandler and updateNotifyBar2 reuse it for all later
		// notifications.
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); 
	}
	
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Pure delegation, so the restart behaviour is whatever the superclass returns.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Registry codes are keyed by the updated package's name, so this removes an entry only
		// when the update targets the host app's own package.
		NotifyRegistry.getInstance().removeCode(this.getPackageName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Bundle data = intent.getExtras();
		// Method values other than "download" and "finish", and a missing one, make the intent do
		// nothing.
		String method = data.getString("method");
		if ("download".equals(method)) {
			String pkgName = data.getString("packagename");
			String apkName = data.getString("ApkName");
			boolean isShow = data.getBoolean("download_show");
			download2(pkgName, apkName, isShow);
		} else if ("finish".equals(method)) {
			// "finish" arrives from the delete intent of a failed notification or from the cancel
			// path in updateNotifyBar2.
			stopSelf();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Either installs an already verified file or starts a fresh download whose progress returns
	 * through mHandler.
	 */
	private void download2(String pkgName, String apkName, boolean downloadShow) {
		AppUpdateInfo updateInfo = AppDatabase.getInstance(getApplicationContext()).queryByPackageName(pkgName);
		// Fast path: the record says the file was downloaded and a file named after the URL tail
		// exists. A matching checksum installs it right away; a mismatch deletes the file at the
		// stored apkDir and falls through to download it again.
		if (updateInfo != null && updateInfo.isDownload()
				&& isApkDownloaded(updateInfo)) {
			if (verifyChecksum(updateInfo.getApkDir(), updateInfo.getMd5())) {
				finishDownload(pkgName);
				return;
			} else {
				FileCleaner.deleteLocalFile(getApplicationContext(),
						updateInfo.getApkDir());
			}
		}
		// Without external storage nothing is written; message 104 shows the toast and stops the
		// service.
		if (!RequestBuilder.isSdCardMounted()) {
			Message msg = mHandler.obtainMessage();
			msg.what = 104;
			mHandler.sendMessageDelayed(msg, 100);
			return;
		}
		// Records without a URL, or with no record at all, end here with nothing done.
		if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getUrl())
				&& RequestBuilder.isSdCardMounted()) {
			String updateFileName = null;
			int lastIndex = updateInfo.getUrl().lastIndexOf("/");
			if (lastIndex > 0) {
				updateFileName = updateInfo.getUrl().substring(lastIndex + 1,
						updateInfo.getUrl().length());
			}
			String downLoadCachePath = RequestBuilder
					.getDownloadCachePath(this.getApplicationContext());
			// The path is saved with the downloaded flag cleared. The fast path above is only
			// taken again after finishDownload sets the flag back to true.
			updateInfo.setApkDir(downLoadCachePath + updateFileName);
			updateInfo.setDownload(false);
			AppDatabase.getInstance(getApplicationContext()).update(updateInfo);
			// State 2 creates and registers the notification id that the later progress messages
			// look up.
			if (downloadShow) {
				Logger2.info("DownloadService download()-->downloadShow:" + downloadShow);
				updateNotifyBar2(pkgName, apkName, 2, 0);
			}
			AppInfo2 appInfo = new AppInfo2();
			appInfo.setDownloadUrl(updateInfo.getUrl()); // 下载地址
			appInfo.setSavePath(downLoadCachePath); // 文件路径
			appInfo.setFileName(updateFileName); // 文件名
			appInfo.setPackageName(updateInfo.getPackageName());
			appInfo.setFileSize(updateInfo.getSize()); // 文件大小
			appInfo.setProvider(updateInfo);
			// Passing mHandler and the "about" style is what routes progress back into the handler
			// cases 3 to 6 above.
			DownloadManager2.startDownload(this.getApplicationContext(), appInfo,
					new UpgradeCallback() {

						@Override
						public void onUpgradeResult(boolean success,
								UpgradeException ex) {

						}
					}, mHandler, downloadShow, RequestBean.NotifyStyle.about, "");
		}
	}
	
	@SuppressWarnings("deprecation")
	private void updateNotifyBar2(String pkgName, String appName, int state, int progress) {
		PendingIntent contentIntent = PendingIntent.getService(this.getApplicationContext(), 0, 
				new Intent(), 0);
		// Re-runs "download" for this package with the bar shown; it is wired to the continue
		// button, which is made visible only in the failure state.
		Intent downloadIntent = new Intent(this.getApplicationContext(), DownloadService.class);
		Bundle bundle = new Bundle();
		bundle.putString("method", "download");
		bundle.putString("packagename", pkgName);
		bundle.putString("ApkName", appName);
		bundle.putBoolean("download_show", true);
		downloadIntent.putExtras(bundle);
		// 1.第1步：构造notification
		int layout = -1;
		int id = 0;
		// The layout variant depends on isCoolUI602; both are looked up by name at run time.
		if (isCoolUI602()) {
			layout = ResourceHelper.getInstance().getResourceId(getApplicationContext(),
					"app_download_notification_bar_ui60", "layout");
		} else {
			layout = ResourceHelper.getInstance().getResourceId(getApplicationContext(),
					"app_download_notification_bar", "layout");
		}
		if (layout != 0) {
			id = ResourceHelper.getInstance().getAppIcon(getApplicationContext());
			if (id != 0) {
				RemoteViews views = new RemoteViews(getPackageName(), layout);
				Drawable icon = null;
				Bitmap bitmap = null;
				// If the package is installed, its current icon is used; otherwise the host app
				// icon resource fills the image.
				PackageInfo packageInfo = SdkUtils2.getPackageInfo2(getApplicationContext(), pkgName);
				if (null != packageInfo) {
					icon = SdkUtils2.getAppIcon(getApplicationContext(), packageInfo.applicationInfo);
				}
				if (null != icon) {
					bitmap = SdkUtils2.drawableToBitmap(icon);
					int imgaeId = ResourceHelper.getInstance().getResourceId(getApplicationContext(),
							"download_image", "id");
					views.setImageViewBitmap(imgaeId, bitmap);
				} else {
					int imgaeId = ResourceHelper.getInstance().getResourceId(getApplicationContext(),
							"download_image", "id");
					views.setImageViewResource(imgaeId, id);
				}
				int clickContinue = ResourceHelper.getInstance().getResourceId(
						getApplicationContext(), "click_continue", "id");
				// Using the package's hash as request code keeps separate continue intents per
				// package. Intents that differ only in extras would otherwise resolve to the same
				// PendingIntent.
				PendingIntent downloadPendingIntent = PendingIntent.getService(getApplicationContext(), pkgName.hashCode(),
						downloadIntent, 0);
				views.setOnClickPendingIntent(clickContinue, downloadPendingIntent);
				// The progress bar max is 100, and the text is the "ongoing" string plus the
				// percent, e.g. progress 0 shows "<ongoing>0%".
				if (state == 2) {
					// 显示进度
					views.setViewVisibility(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"click_continue", "id"), View.GONE);
					views.setProgressBar(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"download_progress", "id"), 100, progress, false);
					views.setViewVisibility(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"download_progress", "id"), View.VISIBLE);
					views.setTextViewText(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"download_percent", "id"),
							ResourceStrings.getInstance().getString("update_download_ongoing") + progress
									+ "%");
					Notification notification = new Notification();
					notification.icon = id; // app图标
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.contentView = views;
					notification.contentIntent = contentIntent;
					Logger2.info("DownloadService updateNotifyBar()-->download_wating_flag, mNotificationManager:" 
							+ mNotificationManager);
					if (null != mNotificationManager) {
						// Gets a fresh id and registers it three ways: package to id, id to
						// Notification, and id to a one-item list in state 1 with 0 progress.
						// Later states depend on all three entries.
						Integer notifyId = NotifyRegistry.getInstance().getId();
						AppUpdateInfo updateInfo = AppDatabase.getInstance(getApplicationContext()).queryByPackageName(pkgName);
						ArrayList<NotifyItem> notifyItems = new ArrayList<NotifyItem>();
						NotifyItem.DownloadState downloadState = new NotifyItem.DownloadState();
						downloadState.setProgress(0);
						downloadState.setState(1);
						notifyItems.add(buildNotifyItem(updateInfo, notifyId, downloadState));
						NotifyRegistry.getInstance().putCode(pkgName, notifyId);
						NotifyRegistry.getInstance().putObject(notifyId, notification);
						NotifyRegistry.getInstance().putItems(notifyId, notifyItems);
						Logger2.info("DownloadService updateNotifyBar()-->download_wating_flag, notifyId:" 
								+ notifyId + ", pkgName:" + pkgName);
						mNotificationManager.notify(notifyId, notification);
					}	
				} else if (state == 3) {
					views.setViewVisibility(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"click_continue", "id"), View.GONE);
					views.setProgressBar(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"download_progress", "id"), 100, progress, false);
					views.setViewVisibility(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"download_progress", "id"), View.VISIBLE);
					views.setTextViewText(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"download_percent", "id"),
							ResourceStrings.getInstance().getString("update_download_ongoing") + progress
									+ "%");
					// Reuses the Notification object stored in state 2 rather than building a new
					// one; FLAG_NO_CLEAR keeps the user from swiping it away mid-download.
					Integer notifyId = NotifyRegistry.getInstance().getCodeByKey(pkgName);
					Logger2.info("DownloadService updateNotifyBar()-->download_ongoing_flag, notifyId:" 
							+ notifyId + ", pkgName:" + pkgName);
					if (notifyId != -1) {
						Object object = NotifyRegistry.getInstance().getObject(notifyId);
						if (null != object) {
							Notification notification = (Notification) object;
							notification.icon = id; // app图标
							notification.flags = Notification.FLAG_NO_CLEAR;	
							notification.contentView = views;
							notification.contentIntent = contentIntent;
							if (null != mNotificationManager) {
								mNotificationManager.notify(notifyId, notification);
							}
						}	
					}	
				} else if (state == 4) {
					views.setViewVisibility(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"click_continue", "id"), View.GONE);
					views.setProgressBar(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"download_progress", "id"), 100, progress, false);
					views.setViewVisibility(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"download_progress", "id"), View.VISIBLE);
					views.setTextViewText(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"download_percent", "id"),
							ResourceStrings.getInstance().getString("update_download_ongoing") + progress
									+ "%");
					// The registry entries are removed before the cancel; finishDownload runs
					// whether or not an entry was found.
					Integer notifyId = NotifyRegistry.getInstance().getCodeByKey(pkgName);
					Logger2.info("DownloadService updateNotifyBar()-->download_finish_flag, notifyId:" 
							+ notifyId + ", pkgName:" + pkgName);
					if (notifyId != -1) {
						Object object = NotifyRegistry.getInstance().getObject(notifyId);
						if (null != object && mNotificationManager != null && notifyId != -1) {
							NotifyRegistry.getInstance().removeCode(pkgName);
							NotifyRegistry.getInstance().removeObject(notifyId);
							mNotificationManager.cancel(notifyId);
						}	
					}	
					this.finishDownload(pkgName);
				} else if (state == 5) {
					// Loads the continue-button image from the assets; a failure is only logged,
					// and the bar is still shown without the image.
					InputStream inputStream = null;
					try {
						inputStream = getApplicationContext().getAssets()
								.open("default/notification_btn_download.png");
						views.setImageViewBitmap(
								ResourceHelper.getInstance().getResourceId(getApplicationContext(),
										"click_continue", "id"), NBSBitmapFactoryInstrumentation.decodeStream(inputStream));
					} catch (Exception e) {
						Logger2.info("DownloadService  updateNotifyBar()-->Exception:" + e.getMessage());
					} finally {
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (IOException e) {
							}
						}
					}
					views.setViewVisibility(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"click_continue", "id"), View.VISIBLE);
					views.setProgressBar(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"download_progress", "id"), 100, progress, false);
					views.setViewVisibility(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"download_progress", "id"), View.VISIBLE);   
					views.setTextViewText(
							ResourceHelper.getInstance().getResourceId(getApplicationContext(),
									"download_percent", "id"),
							ResourceStrings.getInstance().getString( "update_update_download_failure"));
					Integer notifyId = NotifyRegistry.getInstance().getCodeByKey(pkgName);
					Logger2.info("DownloadService updateNotifyBar()-->download_fail_falg, notifyId:" 
							+ notifyId + ", pkgName:" + pkgName);
					if (notifyId != -1) {
						Object object = NotifyRegistry.getInstance().getObject(notifyId);
						if (null != object && null != mNotificationManager) {
							Notification notification = (Notification) object;
							// Swiping the failed notification away sends "finish" to stop the
							// service. FLAG_ONE_SHOT lets that PendingIntent fire only once.
							Intent deleteNotifyIntent = new Intent(this.getApplicationContext(), DownloadService.class);
							Bundle bundle2 = new Bundle();
							bundle2.putString("method", "finish");
							bundle2.putString("packagename", pkgName);
							deleteNotifyIntent.putExtras(bundle2);
							notification.icon = id; // app图标
							notification.flags = Notification.FLAG_AUTO_CANCEL;
							notification.contentView = views;
							notification.contentIntent = contentIntent;
							notification.deleteIntent = PendingIntent.getService(getApplicationContext(), 1, 
									deleteNotifyIntent, PendingIntent.FLAG_ONE_SHOT);
							mNotificationManager.notify(notifyId, notification);
						}
					}	
				} else if (state == 6) {
					// The notification is cancelled by id, and a "finish" intent is then started
					// through SdkUtils2 whether or not an id was found.
					Integer notifyId = NotifyRegistry.getInstance().getCodeByKey(pkgName);
					Logger2.info("DownloadService updateNotifyBar()-->download_cancel_flag, notifyId:" 
							+ notifyId + ", pkgName:" + pkgName);
					if (notifyId != -1) {
						if (null != mNotificationManager) {
							mNotificationManager.cancel(notifyId);
						}
					}
					Bundle bundle2 = new Bundle();
					bundle2.putString("method", "finish");
					bundle2.putString("packagename", pkgName);
					SdkUtils2.startSdkService(getApplicationContext(), DownloadService.class, bundle2);
				}
			}
		}
	}
	
	/**
	 * Copies the update record into a NotifyItem. Style is fixed at 1, and the record's size fills
	 * both fileSize and size.
	 */
	private NotifyItem buildNotifyItem(AppUpdateInfo appUpdateInfo, int notfyId, NotifyItem.DownloadState downloadState) {
		NotifyItem notifyItem = new NotifyItem();
		notifyItem.setAppName(appUpdateInfo.getName());
		notifyItem.setPkgName(appUpdateInfo.getPackageName());
		notifyItem.setFileSize(appUpdateInfo.getSize());
		notifyItem.setSize(appUpdateInfo.getSize());
		notifyItem.setIconUrl(appUpdateInfo.getIconUrl());
		notifyItem.setIconDir(appUpdateInfo.getIconDir());
		notifyItem.setUrl(appUpdateInfo.getUrl());
		notifyItem.setVersionName(appUpdateInfo.getNewVersion());
		notifyItem.setDescription(appUpdateInfo.getDescription());
		notifyItem.setStyle(1);
		notifyItem.setNotifyId(notfyId);
		notifyItem.setDownloadState(downloadState);
		return notifyItem;
	}
	
	/**
	 * Looks for the cache path plus the URL tail including its slash, e.g. ".../files/app.apk"
	 * gives "<cache>/app.apk"; only an existing regular file counts.
	 */
	private boolean isApkDownloaded(AppUpdateInfo info) {
		boolean result = false;
		if (null != info && !TextUtils.isEmpty(info.getUrl())) {
			String downLoadCachePath = RequestBuilder.getDownloadCachePath(this.getApplicationContext());
			int lastIndex = info.getUrl().lastIndexOf("/");
			String extension = info.getUrl().substring(lastIndex);
			String fullPath = downLoadCachePath + extension;
			File apkFile = new File(fullPath);
			if (apkFile.exists() && apkFile.isFile()) {
				return true;
			}
		}
		return result;
	}

	/**
	 * Compares the computed checksum with the stored md5 by exact string equality. An IOException
	 * while reading counts as a mismatch, as does a different letter case.
	 */
	private boolean verifyChecksum(String filePath, String checkSum) {
		try {
			String chkSum = FileChecksum.getFileChecksum(filePath);
			if (chkSum.equals(checkSum)) {
				return true;
			}
		} catch (IOException e) {
		}
		return false;
	}
	
	/**
	 * Checks the file again even after the download manager reports success. A bad file is deleted
	 * and the service stops; a good one is flagged as downloaded, re-read from the database and
	 * handed to installApk.
	 */
	private void finishDownload(String pkgName) {
		AppUpdateInfo updateInfo = AppDatabase.getInstance(getApplicationContext()).queryByPackageName(pkgName);
		if (!verifyChecksum(updateInfo.getApkDir(), updateInfo.getMd5())) {
			FileCleaner.deleteLocalFile(getApplicationContext(),
					updateInfo.getApkDir());
			this.stopSelf();
			return;
		}
		updateInfo.setDownload(true);
		// The record is read back after the update, and the install uses that stored copy.
		AppDatabase.getInstance(getApplicationContext()).update(updateInfo);// 下载完成后更新数据库
		updateInfo = AppDatabase.getInstance(getApplicationContext()).queryByPackageName(pkgName);
		if (updateInfo != null) {
			AppInfo2 appInfo = new AppInfo2();
			appInfo.setDownloadUrl(updateInfo.getUrl());// 下载地址
			appInfo.setSavePath(RequestBuilder.getDownloadCachePath(getApplicationContext()));// 文件路径
			appInfo.setFileName(updateInfo.getName());// 文件名
			appInfo.setFileSize(updateInfo.getSize());// 文件大小
			appInfo.setProvider(updateInfo);
			appInfo.setPackageName(pkgName);
			this.installApk(getApplicationContext(), appInfo);
		}
		this.stopSelf();
	}
	
	/**
	 * Rebuilds the path as save path plus URL tail and opens the system package installer only for
	 * an existing ".apk" file. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
	 * service context.
	 */
	private void installApk(Context cx, AppInfo2 info) {
		String apkurlname = info.getDownloadUrl().substring(info.getDownloadUrl()
				.lastIndexOf("/"));
		String apkurl = info.getSavePath() + apkurlname;
		File apkfile = new File(apkurl);
		if (!apkfile.exists() || !apkfile.isFile()) {
			return;
		}
		if (apkurl.endsWith(".apk")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(apkfile),
					"application/vnd.android.package-archive");
			cx.startActivity(intent);
		}
	}
	
	/**
	 * Asks another app's SystemUtils class, via reflection, whether the UI60 layout applies. A
	 * missing class or method, or any throwable from the call, leaves the result false.
	 */
	private boolean isCoolUI602() {
		Boolean result = false;
		try {
			Class c = Class
					.forName("com.icoolme.android.weather.utils.SystemUtils");
			Method mSetBgMth = c.getMethod("isUI60");
			result = (Boolean) mSetBgMth.invoke(c);
		} catch (ClassNotFoundException e) {
			Logger2.info("DownloadService isCoolUI60()-->" + "ClassNotFoundException: " + e.getMessage());
		} catch (NoClassDefFoundError e) {
			Logger2.info("DownloadService isCoolUI60()-->" + "NoClassDefFoundError: " + e.getMessage());
		} catch (Throwable e) {
			Logger2.info("DownloadService isCoolUI60()-->" + "Throwable: " + e.getMessage());
		}
		return result;
	}
}
