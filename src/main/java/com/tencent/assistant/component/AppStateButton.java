/*
 * Provides a download and install action button for one app: a Button, a ProgressBar and a
 * floating label stacked in a RelativeLayout, with label text, colour, background and visibility
 * derived from an AppConst.AppState. The app is given either as a SimpleAppModel, keyed by
 * getDownloadKey, or as a DownloadTask2, keyed by url, and appModel wins when both are set.
 * setAppModel and setDownloadInfo render once and then register with AppStateListenerManager under
 * that key. onStateChanged filters events by the key and posts an AppStateButtonUpdater to the
 * main handler. updateState then paints along one of two paths: a plain path for external tasks
 * and a path with progress for all others.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.AppStateListenerManager;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.manager.IViewInvalidater;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.zenlalio.android.coolmart.R;

public class AppStateButton extends RelativeLayout implements
		IViewInvalidater {

	protected Context context;
	/**
	 * appModel is checked before downloadInfo in refreshState, updateState and getAppId, so it
	 * takes precedence.
	 */
	protected SimpleAppModel appModel;
	protected DownloadTask2 downloadInfo;
	protected TextView label;
	private ProgressBar progressBar;
	private Button stateButton;
	private LayoutInflater inflater;
	/**
	 * Both flags reach getDownloadState only from refreshState, and only when there is no
	 * appModel. They must be set before setDownloadInfo, which renders immediately. The fallback
	 * in updateState passes false instead of preferOther.
	 */
	private boolean preferOther = false; // 默认false
	private boolean preferLocal = false; // 默认false

	public AppStateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Runs from the constructor and calls the overridable getLayoutResId, so a subclass
		// override must not rely on its own fields, which are not yet initialised at that point.
		initViews();
	}

	protected int getLayoutResId(){
		return R.layout.component_appbutton;
	}
	private void initViews() {
		inflater.inflate(getLayoutResId(), this);
		stateButton = (Button) findViewById(R.id.state_btn);
		progressBar = (ProgressBar) findViewById(R.id.appdownload_progress_bar);
		label = (TextView) findViewById(R.id.app_floating_txt);
		//修改文字适应分辨率
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.No3));
	}

	public void setAppModel(SimpleAppModel appModel) {
		this.appModel = appModel;
		refreshState();
		// Registration happens after the first render; the key is the same value getAppId returns,
		// so onStateChanged matches these events.
		AppStateListenerManager.getInstance().register(this.appModel.getDownloadKey(), this);
	}

	public void setDownloadInfo(DownloadTask2 downloadInfo) {
		this.downloadInfo = downloadInfo;
		refreshState();
		// Registers under the url, which getAppId also returns while appModel is null.
		AppStateListenerManager.getInstance().register(downloadInfo.url,
				this);
	}

	private void refreshState() {
		AppConst.AppState state;
		if (appModel != null) {
			state = AppStateHelper.getAppState(appModel);
		} else { 
			state = AppStateHelper.getDownloadState(downloadInfo, preferOther, preferLocal);
		}updateState(getAppId(), state);
	}

	@Override
	public void onStateChanged(String packageName, AppConst.AppState state) {
		// Empty names and other apps' keys are ignored. Posting to the main handler makes the view
		// change run on the UI thread, whichever thread reported the state.
		if (!TextUtils.isEmpty(packageName)) {
			String myPckName = getAppId();
			if (myPckName != null && myPckName.equals(packageName)) {
				HandlerUtils.getMainHandler().post(new AppStateButtonUpdater(this, packageName, state));
			}
		}
	}

	public void setTextSize(float size) {
		if (label != null) {
			label.setTextSize(size);
		}
	}

	/**
	 * 设置按钮、进度条和文字的高度
	 * @param height
	 */
	public void setHeight(int height) {
		// A single LayoutParams object is given to all three children; each fills the width at the
		// given height and, with no rules set, they overlap at the top-left.
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, height);
		stateButton.setLayoutParams(para);
		progressBar.setLayoutParams(para);
		label.setLayoutParams(para);
	}

	private void setProgressVisibility(int visibility) {
		if (progressBar != null) {
			progressBar.setVisibility(visibility);
		}
	}

	private void setButtonVisibility(int visibility) {
		if (stateButton != null) {
			stateButton.setVisibility(visibility);
		}
	}

	/**
	 * 判断是否需要显示下载进度
	 * 
	 * @param task
	 * @param state
	 * @return
	 */
	protected boolean shouldShowProgress(DownloadTask2 task, AppConst.AppState state) {
		// True for DOWNLOADING, or for PAUSED or FAIL once some bytes have been received, and in
		// either case only if displayPercent exceeds getPercent(task). For example, PAUSED with
		// receivedLength 1024, displayPercent 40 and getPercent 35 gives true. task.progress must
		// be non-null; updateTextWithProgress checks this before calling.
		return ( state == AppConst.AppState.DOWNLOADING || (task.progress.receivedLength > 0 && 
				(state == AppConst.AppState.PAUSED || state == AppConst.AppState.FAIL)))
						&& task.progress.displayPercent > SimpleDownloadInfo.getPercent(task);
	}

	protected void updateProgress(int max, int progress) {
		if (progressBar != null) {
			// The first argument goes to the primary progress and the second to the secondary;
			// updateTextWithProgress passes (percent, 0), so the bar shows the percent on its
			// primary track.
			progressBar.setProgress(max);
			progressBar.setSecondaryProgress(progress);
			invalidate();
		}
	}
	
	protected void updateState(String packageName, AppConst.AppState state) {
		// A null or ILLEGAL state is recomputed from whichever source is set.
		if (state==null||AppConst.AppState.ILLEGAL == state) {
			if(appModel != null){
				state = AppStateHelper.getAppState(appModel);
			} else {
				state = AppStateHelper.getDownloadState(downloadInfo, false, preferLocal);
			}
		}
		
    // packageName is the app's key (download key or url), so the task is looked up by that same
    // key.
    DownloadTask2 task = DownloadManager2.getInstance().getTask(packageName);
		boolean hasTask = false;
		// External tasks take the plain path: a state label without percent, the updateBackground
		// colours, and the button always shown. Other tasks get progress text, the
		// updateButtonBackground colours, and state-driven visibility.
		if(task!= null && task.isExternalTask()) {
			hasTask = true;
		}
		
		if(hasTask) {
			updateTextColor(state);
			updateText(state);
			updateBackground(state);
			showStateButton(state);
		} else {
			updateTextColor(state);
			updateTextWithProgress(packageName, state);
			updateButtonBackground(state);
			updateVisibility(state);
		}
	}

	private void updateText(AppConst.AppState state) {
		if (state == null)
			return;
		
		// The first-release and beta prompts override every state label, and first-release is
		// checked first.
		if(isFirstReleaseNeeded()) {
			label.setText(R.string.jionfirstrelease);
		} else 
			if(isBetaNeeded()){
			label.setText(R.string.jionbeta);
		} else {
			switch (state) {
			case DOWNLOADING:
			case QUEUING:
			case DOWNLOAD:
			case PAUSED:
			case FAIL:
			case INSTALLING:
			case UNINSTALLING:
				// Within the download-like states, the model's own release flags still choose a
				// join label even when isFirstReleaseNeeded and isBetaNeeded are false.
				if (appModel != null && appModel.isFirstReleaseApp())
					label.setText(R.string.jionfirstrelease);
				else if (appModel != null && appModel.isBetaApp())
					label.setText(R.string.jionbeta);
				else
					label.setText(R.string.appbutton_download);
				break;
			case UPDATE:
				label.setText(R.string.appbutton_update);
				break;
			case DOWNLOADED:
				label.setText(R.string.appbutton_install);
				break;
			case INSTALLED:
				label.setText(R.string.appbutton_open);
				break;
			case SDKUNSUPORT:
				label.setText(R.string.not_support);
				break;
			// ILLEGAL leaves the previous text in place.
			case ILLEGAL:
				break;
			default:
				label.setText(R.string.appbutton_unknown);
				break;
			}
		}
		
	}

	// 下载安装走我们的轮廓,其它走灰色轮廓
	private void updateBackground(AppConst.AppState state) {
		if (state == null)
			return;
		switch (state) {
		case DOWNLOADING:
		case QUEUING:
		case DOWNLOAD:
		case PAUSED:
		case FAIL:
			stateButton.setBackgroundResource(R.drawable.btn_green_selector);
			break;
		case UPDATE:
			stateButton.setBackgroundResource(R.drawable.btn_green_selector);
			break;
		case DOWNLOADED:
			stateButton.setBackgroundResource(R.drawable.btn_green_selector);
			break;
		case INSTALLING:
			stateButton.setBackgroundResource(R.drawable.btn_blue_selector);
			break;
		case INSTALLED:
			stateButton.setBackgroundResource(R.drawable.btn_gray_selector);
			break;
		case UNINSTALLING:
		case ILLEGAL:
			break;
		default:
			stateButton.setBackgroundResource(R.drawable.btn_green_selector);
			break;
		}

	}

	private void showStateButton(AppConst.AppState state) {
		
		setProgressVisibility(View.GONE);
		setButtonVisibility(View.VISIBLE);
	}

	private void updateTextColor(AppConst.AppState state) {
		
		int resId = R.color.text_color_download;
		
		// There is no null guard here, unlike updateText: switching on a null state throws
		// NullPointerException. States not listed, such as DOWNLOAD or INSTALLING, keep
		// text_color_download.
		switch (state) {
		case DOWNLOADING:
			resId = R.color.text_color_downloading;
			break;
		case QUEUING:
			resId = R.color.text_color_pause;
			break;
		case PAUSED:
		case FAIL:
			resId = R.color.text_color_pause;
			break;
		case UPDATE:
			resId = R.color.text_color_update;
			break;
		case DOWNLOADED:
			resId = R.color.text_color_downloaded;
			break;
		case INSTALLED:
			resId = R.color.text_color_installed;
			break;
		}
		label.setTextColor(context.getResources().getColor(resId));

	}

	public void setTextColor(int color) {
		if (label != null) {
			label.setTextColor(color);
		}
	}

	/**
	 * This manual override of visibility lasts only until the next updateState on the non-external
	 * path, which resets it through updateVisibility.
	 */
	public void setShowProgress(boolean progress) {
		if (progress) {
			setProgressVisibility(View.VISIBLE);
			setButtonVisibility(View.GONE);
		} else {
			setProgressVisibility(View.GONE);
			setButtonVisibility(View.VISIBLE);
		}
	}

	public void setButtonBackground(int resId) {
		if (stateButton != null) {
			stateButton.setBackgroundResource(resId);
		}
	}
	
	public void setText(String text) {
		if (label != null) {
			label.setText(text);
		}
	}

	/**
	 * 根据下载进度和状态更新文字
	 * 
	 */
	protected void updateTextWithProgress(String packageName, AppConst.AppState state) {
		if (state == null)
			return;
		
		// percent stays 0 and the bar is left untouched when there is no task or no progress
		// record.
		int percent = 0;
		DownloadTask2 task = DownloadManager2.getInstance().getTask(packageName);
		if (task != null && task.progress != null) {
			if (shouldShowProgress(task, state)) {
				percent = task.progress.displayPercent;
			} else {
				percent = SimpleDownloadInfo.getPercent(task);
			}
			updateProgress(percent, 0);
		}

		switch (state) {
		case DOWNLOADING:
			// With a downloadInfo the label shows the pause prompt; otherwise it shows the
			// percent, e.g. "40%".
			label.setText(downloadInfo != null ? context.getResources()
					.getString(R.string.downloading_display_pause) : percent + "%");
			break;
		case QUEUING:
			label.setText(R.string.queuing);
			break;
		case DOWNLOAD:
			if (appModel != null && appModel.isFirstReleaseApp())
				label.setText(R.string.jionfirstrelease);
			else if (appModel != null && appModel.isBetaApp())
				label.setText(R.string.jionbeta);
			else
				label.setText(R.string.appbutton_download);
			break;
		case PAUSED:
		case FAIL:
			label.setText(R.string.appbutton_continuing);
			break;
		case INSTALLING:
			label.setText(R.string.installing);
			break;
		case UNINSTALLING:
			label.setText(R.string.uninstalling);
			break;
		case UPDATE:
			label.setText(R.string.appbutton_update);
			break;
		case DOWNLOADED:
			label.setText(R.string.appbutton_install);
			break;
		case INSTALLED:
			label.setText(R.string.appbutton_open);
			break;
		case SDKUNSUPORT:
			label.setText(R.string.not_support);
			break;
		case ILLEGAL:
			break;
		default:
			label.setText(R.string.appbutton_unknown);
			break;
		}
	}

	private void updateButtonBackground(AppConst.AppState state) {
		if (state == null)
			return;
		switch (state) {
		case DOWNLOADING:
		case QUEUING:
		case PAUSED:
		case FAIL:
			stateButton.setBackgroundResource(R.drawable.btn_blue_selector);
			break;
		case DOWNLOAD:
			stateButton.setBackgroundResource(R.drawable.btn_white_selector);
			break;
		case UPDATE:
			stateButton.setBackgroundResource(R.drawable.btn_white_selector);
			break;
		case DOWNLOADED:
			stateButton.setBackgroundResource(R.drawable.btn_yellow_selector);
			break;
		case INSTALLING:
			stateButton.setBackgroundResource(R.drawable.btn_blue_selector);
			break;
		case INSTALLED:
			stateButton.setBackgroundResource(R.drawable.btn_gray_selector);
			break;
		case UNINSTALLING:
		case ILLEGAL:
			break;
		default:
			stateButton.setBackgroundResource(R.drawable.btn_green_selector);
			break;
		}
	}

	private void updateVisibility(AppConst.AppState state) {
		// The progress bar replaces the button for DOWNLOADING, PAUSED and FAIL; every other state
		// shows the button. A null state throws here as well.
		switch (state) {
		case DOWNLOADING:
		case PAUSED:
		case FAIL:
				setProgressVisibility(View.VISIBLE);
				setButtonVisibility(View.GONE);
			break;
		default:
			setProgressVisibility(View.GONE);
			setButtonVisibility(View.VISIBLE);
			break;
		}
	}


	@Override
	public int getViewType() {
		// Returns the same view type value as AppStateText.
		return 1001;
	}
	
	final String getAppId(){
		// Returns null when neither source is set; onStateChanged then ignores every event.
		if(appModel != null)  return appModel.getDownloadKey();
		if(downloadInfo != null) {
			return downloadInfo.url;
		}
		return null;
	}

	protected boolean isFirstReleaseNeeded(){
		boolean isNeeded = false;
		
		if (appModel != null) {
			DownloadTask2 dTask = DownloadManager2.getInstance().getTask(appModel.getDownloadKey());
			// The check is skipped when an existing task's errorCode equals the model's
			// versionCode. Otherwise it needs canJoinFirstRelease, either of the two low flag
			// bits, and that version not being installed. For example, flags 2 gives 2 & 3 = 2 and
			// passes, while flags 4 gives 0 and fails.
			if (dTask == null || dTask.errorCode != appModel.versionCode){
				if(appModel.canJoinFirstRelease()) {
					if((appModel.flags & 3) > 0){
						boolean hasInstalled = ApkUtil.isAppInstalled(appModel.packageName, appModel.versionCode, appModel.subVersionCode);
						if(!hasInstalled) isNeeded = true;
					}
				}
			}
		}
		return isNeeded;
	}
	
	protected boolean isBetaNeeded(){
		boolean isNeeded = false;
		
		if (appModel != null) {
			DownloadTask2 dTask = DownloadManager2.getInstance().getTask(appModel.getDownloadKey());
			// Same chain as isFirstReleaseNeeded, gated on canJoinBeta instead.
			if (dTask == null || dTask.errorCode != appModel.versionCode){
				if(appModel.canJoinBeta()) {
					if((appModel.flags & 3) > 0){
						boolean hasInstalled = ApkUtil.isAppInstalled(appModel.packageName, appModel.versionCode, appModel.subVersionCode);
						if(!hasInstalled) isNeeded = true;
					}
				}
			}
		}
		return isNeeded;
	}
	
	/**
	 * This does not redraw; the value is read at the next refreshState, which setAppModel and
	 * setDownloadInfo run.
	 */
	public void setPreferOther(boolean preferOther) {
		this.preferOther = preferOther;
	}

	public void setPreferLocal(boolean preferLocal){
		this.preferLocal = preferLocal;
	}
}
