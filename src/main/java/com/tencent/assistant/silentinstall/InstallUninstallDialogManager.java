/*
 * Builds a dialog for an install check result (already installed, not enough space, broken file,
 * unsupported ROM, different signature) and can block the calling thread until the dialog's
 * outcome is known. handleDialogType stores the task, picks a builder by type, and returns false
 * without showing anything if the builder gives null or the task's flag is set. Otherwise it
 * clears released under lock, posts a ShowDialogRunnable carrying this manager and the info to a
 * Handler on the main looper, and, if waitForDialog is true, waits on lock until notifyWaiter sets
 * released. Because that Handler runs on the main looper, a blocking call must come from another
 * thread. installSilently queues an install task and calls uninstall in an order chosen by the
 * install style.
 */
package com.tencent.assistant.silentinstall;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.DialogInfo;
import com.tencent.assistant.DialogInfo2;
import com.tencent.assistant.DialogInfo3;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.activity.ApkDelActivity;
import qd.tencent.assistant.activity.SpaceCleanActivity;

public class InstallUninstallDialogManager {
	/**
	 * Task of the latest handleDialogType call, read by the builders; each call replaces it, so
	 * one manager serves one dialog at a time.
	 */
	TaskBean task;
	/**
	 * Monitor for wait/notifyAll and guard for released.
	 */
	private final Object lock = new Object();
	/**
	 * Static, so every manager posts to the same main-thread handler.
	 */
	private static Handler handler = new DialogHandler(AstApp.getInstance().getMainLooper());
	/**
	 * Result that handleDialogType returns: cleared at the start of each call and set to false by
	 * showDialog when nothing could be shown.
	 */
	boolean dialogHandled = false;
	
	/**
	 * When false, handleDialogType returns right after posting and notifyWaiter does nothing.
	 */
	private boolean waitForDialog = true;
	
	/**
	 * Set to true by notifyWaiter; the while loop in waitForNotify also covers a notify that lands
	 * before wait is reached.
	 */
	private boolean released = false;
	
	/**
	 * Blocks until notifyWaiter has released the waiter. An interrupt ends the wait early and is only
	 * logged, so the caller then reads dialogHandled as it stands.
	 */
	private void waitForNotify(){
		synchronized (lock) {
			try {
				while (!released) {
					lock.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Wakes every thread waiting in waitForNotify.
	 */
	final void notifyWaiter(){
		if(waitForDialog){
			synchronized (lock) {
				released = true;
				lock.notifyAll();
			}
		}
	}
	
	public void setWaitForDialog(boolean waitForDialog) {
		this.waitForDialog = waitForDialog;
	}



	/**
	 * 检查dialogInfo，如果有效则显示
	 * 
	 * @param type 对话框描述信息类型
	 * @param task 任务描述信息
	 * @return 对话框的处理结果
	 */
	public boolean handleDialogType(DIALOG_DEALWITH_TYPE type, TaskBean task) {
		dialogHandled = false;
		this.task = task;
		DialogInfo dialogInfo = null;

		switch (type) {
			/*********** 处理检测结果为"已经安装"的逻辑 */
			case HAS_INSTALLED:
				dialogInfo = buildHasInstalledDialog(); // 组装Dialog信息
				break;

			/*********** 处理检测结果为"空间不够"的逻辑 */
			case SPACE_NOT_ENOUGH:
				dialogInfo = buildSpaceNotEnoughDialog(this.task);
				break;

			/*********** 处理检测结果为"文件已损坏"的逻辑 */
			case BROKEN:
				dialogInfo = buildBrokenDialog();
				break;

			/*********** 处理检测结果为"ROM不支持"的逻辑 */
			case ROM_UNSUPPORT:
				dialogInfo = buildRomUnsupportDialog();
				break;

			/*********** 处理检测结果为"签名和已安装App不同"的逻辑 */
			case DIFF_SIGNATURE:
				dialogInfo = buildSignatureDiffDialog();
				break;

			default:
				break;
		}

		if (dialogInfo == null) {
			return dialogHandled;
		}

		// A task whose flag is set never shows a dialog and returns false.
		if (task.isFlag()) {
			return dialogHandled;
		}

		dialogInfo.cancelable = true;
		// Cleared before posting, so a release left over from the previous dialog cannot end this
		// wait, and a notify that arrives quickly is not lost.
		synchronized (lock) {
			released = false;
		}
		sendDialogMessage(dialogInfo);
		if(waitForDialog)
			waitForNotify();
		return dialogHandled;
	}

	
	private void sendDialogMessage(DialogInfo dialogInfo){
		// 转给UI线程显示dialog
		ShowDialogRunnable showRunnable = new ShowDialogRunnable(this);
		showRunnable.manager = this;
		showRunnable.dialogInfo = dialogInfo;

		Message msg = new Message();
		msg.obj = showRunnable;
		handler.sendMessage(msg);	
	}
	
	/**
	 * 显示一个有效的Dialog
	 * 
	 * @param dialogInfo
	 */
	public void showDialog(DialogInfo dialogInfo) {
		try {
			// A current activity that is not a BaseActivity throws here and takes the catch path,
			// which also releases the waiter.
			BaseActivity act = (BaseActivity) AstApp.getCurrentActivity();
			if (act == null) {
				dialogHandled = false;
				notifyWaiter();
			} else if (dialogInfo instanceof DialogInfo3) {
				DialogUtils.show2BtnDialog((DialogInfo3)dialogInfo);
			} else if (dialogInfo instanceof DialogInfo2) {
				DialogUtils.show1BtnDialog((DialogInfo2)dialogInfo);
			}
		} catch (Exception e) {
			dialogHandled = false;
			notifyWaiter();
		}
	}

	/**
	 * 检测结果为“Apk应用已经安装”的逻辑处理
	 */
	private CheckDialogInfo buildHasInstalledDialog() {
		// The dialog info receives this manager along with the task.
		CheckDialogInfo info = new HasInstalledDialogInfo(this);
		info.task = task;

		// 设置content
		LocalApkInfo localApkInfo = LocalResManager.getInstance().getInstalledApkInfo(task.packageName);
		if (localApkInfo != null) {
			// taskId is compared with the installed versionCode: equal picks the same-version
			// text, lower picks the higher-version text. For example, taskId 5 against versionCode
			// 7 gives the higher-version text; a greater taskId or no installed package leaves
			// content unset.
			if (task.taskId == localApkInfo.versionCode) {
                info.content = getStringRes(R.string.dialog_content_check_apk__equal_version_installed);
            } else if (task.taskId < localApkInfo.versionCode) {
                info.content = getStringRes(R.string.dialog_content_check_apk__higher_version_installed);
            }
		}
		if (TextUtils.isEmpty(task.title)) {
			info.title = getStringRes(R.string.dialog_title_check_apk_installed);
		} else {
			info.title = task.title;
		}

		// 设置左右按钮
		info.leftButtonText = getStringRes(R.string.dialog_left_btn_txt_check_apk__has_installed);
		info.rightButtonText = getStringRes(R.string.dialog_right_btn_txt_check_apk__has_installed);
		info.cancelable = true;
		return info;
	}

	/**
	 * 检测结果为“Apk所占空间不够”的逻辑处理
	 */
	private DialogInfo3 buildSpaceNotEnoughDialog(TaskBean task) {
		DialogInfo3 info = null;

		// 对于清理的activity，空间不足不弹提示框
		// 如果当前activity是“清理空间”相关的activity
		BaseActivity act = (BaseActivity) AstApp.getCurrentActivity();
		// No dialog when there is no activity, when a space-cleaning activity is current, or when
		// the activity already shows a dialog; the null result makes handleDialogType return
		// false.
		if (act == null || act instanceof ApkDelActivity || act instanceof SpaceCleanActivity
				|| (act.getDialog() != null && act.getDialog().isShowing())) {
			return info;
		}

		info = new NotEnoughSpaceDialogInfo(this, task);
		info.title = getStringRes(R.string.not_enough_spcae);
		info.content = getStringRes(R.string.not_enough_dialog_tips);
		info.leftButtonText = getStringRes(R.string.no);
		info.rightButtonText = getStringRes(R.string.yes);
		info.cancelable = true;
		return info;
	}

	/**
	 * 检测结果为“已损坏”的逻辑处理
	 */
	private CheckDialogInfo buildBrokenDialog() {
		CheckDialogInfo info = new BrokenDialogInfo(this);
		info.task = task;

		// 设置title
		info.title = getStringRes(R.string.dialog_title_check_apk_broken);

		// 设置content
		info.content = getStringRes(R.string.dialog_content_check_apk_broken);

		//设置左右按钮
		info.leftButtonText = getStringRes(R.string.dialog_left_btn_txt_check_apk_broken);
		info.rightButtonText = getStringRes(R.string.dialog_right_btn_txt_check_apk_broken);
		info.cancelable = true;
		return info;
	}

	/**
	 * 检测结果为“ROM不支持”的逻辑处理
	 */
	private RomDialogInfo buildRomUnsupportDialog() {
		RomDialogInfo info = new RomUnsupportDialogInfo(this);
		info.task = task;

		// 设置title
		if (task != null && !TextUtils.isEmpty(task.title)) {
			info.title = task.title;
		} else {
			info.title = getStringRes(R.string.dialog_title_check_rom_unsupport);
		}

		// 设置content
		info.content = getStringRes(R.string.dialog_content_check_rom_unsupport);

		//设置按钮
		info.confirmText = getStringRes(R.string.dialog_one_btn_txt_check_rom_unsupport);
		info.cancelable = true;
		return info;
	}

	/**
	 * 检测结果为“签名和已经安装的版本不同，不能安装”的逻辑处理
	 */
	private CheckDialogInfo buildSignatureDiffDialog() {
		CheckDialogInfo info = new SignatureDiffDialogInfo(this);
		info.task = task;

		// 设置title
		if (!TextUtils.isEmpty(task.title)) {
			info.title = task.title;
		} else {
			info.title = getStringRes(R.string.dialog_title_check_signature_diff);
		}

		// 设置content
		info.content = getStringRes(R.string.dialog_content_check_signature_diff);
		info.leftButtonText = getStringRes(R.string.dialog_left_btn_txt_check_signature_diff);
		info.rightButtonText = getStringRes(R.string.dialog_right_btn_txt_check_signature_diff);
		info.cancelable = true;
		return info;
	}

	/**
	 * 静默重新安装：提交卸载和安装任务，先后顺序由安装方式决定
	 */
	public void installSilently(TaskBean task) {
		if(task==null)
			return;
		
		XLog.v("InstallUninstallDialogManager", "installStyle:" + InstallManager.getInstance().getInstallStyle());
		// Style 1 calls uninstall before queuing the install; any other style queues the install
		// first and then calls uninstall.
		if(1!=InstallManager.getInstance().getInstallStyle()){
			TaskBean installTask = new TaskBean(0, 1, task.localPath, task.packageName,task.taskId,task.title,task.content,null,task.size,task.autoClose,false);
			installTask.autoClose=task.autoClose;
			installTask.silent=true;
			InstallManager.getInstance().addTask(installTask);
			TaskBean uninstallTask = new TaskBean(1, -1, task.packageName);
			uninstallTask.autoClose = task.autoClose;
			uninstallTask.silent = true;
			InstallManager.getInstance().uninstall(AstApp.getInstance(), null, task.packageName, 0L,null);
			
		}else{
			TaskBean UninstallTask = new TaskBean(0, -1, task.packageName);
			UninstallTask.autoClose=task.autoClose;
			UninstallTask.silent=true;
			InstallManager.getInstance().uninstall(AstApp.getInstance(), null, task.packageName, 0L,"");
			TaskBean installTask = new TaskBean(0, 1, task.localPath, task.packageName,task.taskId,task.title,task.content,null,task.size,task.autoClose,false);
			installTask.autoClose=task.autoClose;
			installTask.silent=true;
			InstallManager.getInstance().addTask(installTask);
		}
	
	}


	/**
	 * 启动一个静默卸载的线程
	 */
	public void startUninstallTask(String packageName) {
		// Runs on a TemporaryThreadManager thread, so this returns without waiting for the
		// uninstall.
		TemporaryThreadManager.get().start(new UninstallTaskRunnable(this, packageName));
	}

	/**
	 * 启动一个静默安装的线程
	 */
	public void startInstallTask(String localFilePath) {
		// Also starts a separate thread and returns at once.
		TemporaryThreadManager.get().start(new InstallTaskRunnable(this, localFilePath));
	}

	
	/**
	 * Strings come from the application's base context, so they do not depend on which activity is
	 * current.
	 */
	private String getStringRes(int strId) {
		return AstApp.getInstance().getBaseContext().getString(strId);
	}

}
