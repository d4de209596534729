/*
 * Shows a single text label for an app's download or install state, taken from a DownloadTask2 or
 * a SimpleAppModel; here downloadInfo takes precedence over appModel. setDownloadInfo renders once
 * and registers with AppStateListenerManager by url. onStateChanged filters matching keys and
 * posts an AppStateTextUpdater to the main handler, which keeps text changes on the UI thread.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.AppStateListenerManager;
import com.tencent.assistant.manager.IViewInvalidater;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.HandlerUtils;
import com.zenlalio.android.coolmart.R;

public class AppStateText extends RelativeLayout implements IViewInvalidater {
	
	private LayoutInflater inflater;
	private DownloadTask2 downloadInfo;
	private SimpleAppModel appModel;
	private TextView textView;

	public AppStateText(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		initViews();
	}
	
	private void initViews() {
		inflater.inflate(R.layout.component_appstatetext, this);
		textView = (TextView) findViewById(R.id.text);
	}

	public void setDownloadInfo(DownloadTask2 downloadInfo) {
		this.downloadInfo = downloadInfo;
		refreshState();
		AppStateListenerManager.getInstance().register(downloadInfo.url,  this);
	}
	
	private void refreshState() {
		AppConst.AppState state;
		if (downloadInfo != null) {
			state = AppStateHelper.getDownloadState(downloadInfo, false, false);
		} else {
			state = AppStateHelper.getAppState(appModel);
		}
		if(state != null) {
			updateText(state);
		}
	}


	@Override
	public void onStateChanged(String packageName, AppConst.AppState state) {
		if (!TextUtils.isEmpty(packageName)) {
			// With a downloadInfo the url must match exactly. Otherwise a prefix of the model's
			// download key is enough, so a key "abc" also matches an event for "abc_1".
			if (downloadInfo != null ? packageName.equals(downloadInfo.url) : appModel != null
					&& packageName.startsWith(appModel.getDownloadKey())) {
				HandlerUtils.getMainHandler().post(new AppStateTextUpdater(this, packageName, state));
			}
		}
	}

	/**
	 * 根据状态更新文字
	 * @param packageName
	 * @param state
	 */
	final void updateStateText(String packageName, AppConst.AppState state) {
		if (TextUtils.isEmpty(packageName))
			return;

		if (state == AppConst.AppState.DOWNLOADED) {
			if (textView != null) {
				if (downloadInfo != null) {
					textView.setText(downloadInfo.fileName);
				} else {
					textView.setText(appModel.appName);
				}
			}

		} else if ((textView != null) && (downloadInfo != null || appModel != null)) {
			updateText(state);
		}

	}

	private void updateText(AppConst.AppState state) {

		// The state is recomputed when null or ILLEGAL; if it is still ILLEGAL afterwards, the
		// default case shows "unknown".
		if (state == null || AppConst.AppState.ILLEGAL == state) {
			if (downloadInfo != null) {
				state = AppStateHelper.getDownloadState(downloadInfo, false, false);
			} else {
				state = AppStateHelper.getAppState(appModel);
			}
		}

		switch (state) {
		case DOWNLOAD:
			// For DOWNLOAD and UPDATE, a model's first-release or beta flag replaces the plain
			// action word, and without a model the file name is shown.
			if (appModel != null) {
				if(appModel.isFirstReleaseApp())
					textView.setText(R.string.jionfirstrelease);
				else if(appModel.isBetaApp())
						textView.setText(R.string.jionbeta);
				else
					textView.setText(R.string.download);
			} else {
				textView.setText(downloadInfo.fileName);
			}
			break;
		case UPDATE:
			if (appModel != null) {
				if(appModel.isFirstReleaseApp())
					textView.setText(R.string.jionfirstrelease);
				else if(appModel.isBetaApp())
					textView.setText(R.string.jionbeta);
				else
					textView.setText(R.string.update);
			} else {
				textView.setText(downloadInfo.fileName);
			}
			break;
		case DOWNLOADING:
			textView.setText(R.string.downloading);
			break;
		case QUEUING:
			textView.setText(R.string.queuing);
			break;
		case PAUSED:
		case FAIL:
			textView.setText(R.string.continuing);
			break;
		case DOWNLOADED:
			// With only a model, DOWNLOADED leaves the text unchanged here; updateStateText covers
			// that case with the app name.
			if (downloadInfo != null) {
				textView.setText(downloadInfo.fileName);
			}
			break;
		case INSTALLED:
			textView.setText(R.string.open);
			break;
		case INSTALLING:
			textView.setText(R.string.installing);
			break;
		case UNINSTALLING:
			textView.setText(R.string.uninstalling);
			break;
		default:
			textView.setText(R.string.unknown);
			break;
		}
	}


	@Override
	public int getViewType() {
		return 1001;
	}

}
