/*
 * Shows one status label for a bound app or download and keeps it in step with app-state
 * callbacks. onAppStateChanged drops callbacks whose id differs from getAppId and posts a refresh
 * runnable to the main handler. refreshState fills in a null or ILLEGAL state through
 * AppStateHelper, then updateButtonText picks the label. The beta, preorder and first-release
 * checks take precedence over the per-state labels; otherwise the download task's percentage is
 * read before the state switch. When appModel is set, it wins over downloadInfo both for the id
 * and for state lookup.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

public class AppStateView extends RelativeLayout implements AppStateListener{
	
    /**
     * 状态文字
     */
	private TextView statusText;
	
	
	private LayoutInflater inflater;
	
	/**
	 * Bound app model; when non-null it supplies the id and the state, and the beta, preorder and
	 * first-release checks run only when it is set.
	 */
	private SimpleAppModel appModel;
	/**
	 * Consulted only when appModel is null: its url becomes the id, and while it is non-null
	 * DOWNLOADING shows the pause label instead of a percentage.
	 */
	private DownloadTask2 downloadInfo;

	private boolean isPreorderPending = false;

	/**
	 * Passed as the third argument of AppStateHelper.getDownloadState; it is private and keeps its
	 * initial false within this class.
	 */
	private boolean forceRefresh = false;

	private Context context;

	public AppStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView();
	}
	
	
	private void initView(){
		// Inflating with this view as root attaches the layout's children here, so
		// app_floating_txt can only be found after this call.
		inflater.inflate(R.layout.component_app_download_btn_view, this);
		statusText = (TextView) findViewById(R.id.app_floating_txt);
	}
	

	@Override
	public void onAppStateChanged(String downloadTicket, AppConst.AppState state) {
		// May run off the main thread, so the view is touched only inside the posted runnable.
		// Example: if the bound ticket is "a", a callback for "b" is ignored and one for "a" with
		// DOWNLOADING posts a refresh.
		XLog.v("AppStateView", "downloadTickt:" + downloadTicket);
		// ticket为空则忽略
		if (TextUtils.isEmpty(downloadTicket))
			return;

		String appId = getAppId();
		if (appId == null)
			return;

		// 只处理当前绑定的下载ticket
		if (appId.equals(downloadTicket)) {
			HandlerUtils.getMainHandler().post(new AppStateViewRefreshRunnable(this, downloadTicket, state));
		}
		
	}
	
	/**
	 * 
	 * @param downTask
	 * @param state
	 * @return 是否显示假进度
	 */
	private boolean shouldShowFakeProgress(final DownloadTask2 downTask, AppState state) {
		// True when downloading, or when paused or failed after some bytes arrived, and the
		// response's progress is above the real percentage. Example: PAUSED, receivedLength 500,
		// progress 40, real percent 25 gives true, so 40 is shown; with receivedLength 0 it is
		// false. The caller must have checked that response is non-null.
		return (state == AppConst.AppState.DOWNLOADING
				|| (downTask.response.receivedLength > 0 && 
						(state == AppConst.AppState.PAUSED || state == AppConst.AppState.FAIL)
						)
			)
			&& (downTask.response.progress > SimpleDownloadInfo.getPercent(downTask))
			;
	}
	
	
	/**
	 * 刷新状态，state为空或无效时重新获取
	 */
	protected void refreshState(String downloadTicket , AppState state){
		// A null or ILLEGAL state is looked up again, from appModel if set, otherwise from
		// downloadInfo.
		if (state == null || state == AppConst.AppState.ILLEGAL) {
			if (appModel != null) {
				state = AppStateHelper.getAppState(appModel);
			} else {
				state = AppStateHelper.getDownloadState(downloadInfo, false, forceRefresh);
			}
		}
		
		updateButtonText(downloadTicket, state);
		
	
	}
	
	//更新按钮文本
	private void updateButtonText(String downloadTicket , AppState state){
		if (state != null) {
			// Beta comes first; preorder and first release share one label, and all three skip the
			// progress read and the state switch.
			if(isBetaJoinable()){
				statusText.setText(R.string.jionbeta);
			}else if( isPreorderRequired()
					|| isFirstReleaseJoinable()
					){
				statusText.setText(R.string.jionfirstrelease);
			}else{
				// The task is looked up by the ticket passed in, not by getAppId.
				DownloadTask2 info = DownloadManager2.getInstance().getDownloadTask(downloadTicket);
				XLog.v("AppStateView", "info:" + info + ", appState:" + state);
				// 取得进度
				int downloadPercent = 0;
				// With no task or no response, downloadPercent stays 0, so a DOWNLOADING state
				// with null downloadInfo reads "0%".
				if (info != null && info.response!=null) {
					
					boolean showFake = shouldShowFakeProgress(info, state);
					
					if (showFake) {
						downloadPercent = info.response.progress;
					} else {
						XLog.v("AppStateView" , "response:"+info.response);
						downloadPercent =  SimpleDownloadInfo.getPercent(info);
					}
				
					XLog.v("AppStateView" , "downloadPercent:"+downloadPercent+", showFake:"+showFake);
					setProgress(downloadPercent, 0);
				}
				
				switch (state) {
				case DOWNLOAD:
					statusText.setText(R.string.appbutton_install);
					break;
				case UPDATE:
					statusText.setText(R.string.appbutton_update);
					break;
				case DOWNLOADING:
					statusText.setText(this.downloadInfo != null ? context.getResources().getString(R.string.downloading_display_pause)
							: downloadPercent+ "%");
					break;
				case QUEUING:
					statusText.setText(R.string.queuing);
					break;
				case FAIL:
				// FAIL falls through to PAUSED, so both show the continue label.
				case PAUSED:
					statusText.setText(R.string.appbutton_continuing);
					break;
				case DOWNLOADED:
					statusText.setText(R.string.appbutton_install);
					break;
				case INSTALLED:
					statusText.setText(R.string.appbutton_open);
					break;
				case SDKUNSUPORT:
					statusText.setText(R.string.not_support);
					break;
				// ILLEGAL leaves whatever text is already on the label.
				case ILLEGAL:
					break;
				case INSTALLING:
					statusText.setText(R.string.installing);
					break;
				case UNINSTALLING:
					statusText.setText(R.string.uninstalling);
					break;
				default:
					statusText.setText(R.string.appbutton_unknown);
					break;
				}
			}
		}
		
	}

	@Override
	public int getToken() {
		return 1001;
	}
	
	
    /**
     * 取得与appmodel对应的id
     * 
     * @return
     */
    final String getAppId() {
        // Returns appModel's download ticket first, else downloadInfo's url, else null, which
        // makes onAppStateChanged ignore every callback.
        if (appModel != null) {
            return appModel.getDownloadTicket();
        } else if (downloadInfo != null) {
            return downloadInfo.url;
        }
        return null;
    }
    
	private void setProgress(int cur, int max) {
	}
	
	private boolean isBetaJoinable() {
		boolean ret = false;
		if(appModel != null) {
			DownloadTask2 dinfo = DownloadManager2.getInstance().getDownloadTask(appModel.getDownloadTicket());
			// The special labels are considered only when no task exists for the ticket or the
			// task's errorCode differs from the model's versionCode.
			if ( dinfo == null || dinfo.errorCode != appModel.versionCode) {
				// Needs the beta flag, at least one of the two low bits of flags, and the app not
				// installed at its versionCode or grayVersionCode.
				if (appModel.isBeta()
						&& (appModel.flags & (0x0001 | 0x0002)) > 0
						&& !ApkUtil.isAppInstalled(appModel.packageName, appModel.versionCode, appModel.grayVersionCode)
						) {
					
					ret = true;
				}
			}
		}
		
		return ret;
	}
	
	private boolean isFirstReleaseJoinable() {
		boolean ret = false;
		if(appModel != null) {
			DownloadTask2 dinfo = DownloadManager2.getInstance().getDownloadTask(appModel.getDownloadTicket());
			if (dinfo == null || dinfo.errorCode != appModel.versionCode) {
				// Unlike the beta and preorder checks, this one does not test flags.
				if (appModel.isFirstRelease()
						&& !ApkUtil.isAppInstalled(appModel.packageName, appModel.versionCode, appModel.grayVersionCode)
						) {
					
					ret = true;
				}
			}
		}
		
		return ret;
	}
	
	private boolean isPreorderRequired() {
		boolean ret = false;
		
		if(appModel != null) {
			DownloadTask2 dinfo = DownloadManager2.getInstance().getDownloadTask(appModel.getDownloadTicket());
			if (dinfo == null || dinfo.errorCode != appModel.versionCode) {
				if (appModel.isPreorder()
						&& (appModel.flags & (0x0001 | 0x0002)) > 0
						&& !ApkUtil.isAppInstalled(appModel.packageName, appModel.versionCode, appModel.grayVersionCode)
						) {
					
					ret = true;
				} 
			}
		}
		
		return ret;
	}
	

}
