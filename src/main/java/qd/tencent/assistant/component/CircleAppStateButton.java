/*
 * Circular download button for one app: a round progress bar during download-related states, a
 * plain button otherwise, and a label whose text and color follow the state. bind stores the
 * model, paints its current state at once and registers with AppStateListenerManager under the
 * model's download key. onStateChanged keeps only callbacks for that key and posts a refresh
 * runnable to the main handler. updateState fills in a null or ILLEGAL state, then applies text
 * color, label, background, visibility and progress color in that order.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.AppStateListenerManager;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.manager.IViewInvalidater;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.HandlerUtils;
import com.zenlalio.android.coolmart.R;

public class CircleAppStateButton extends RelativeLayout implements IViewInvalidater {

    protected Context context;

    /**
     * 按钮视图view
     */
    private Button stateButton;
    /**
     * 进度条视图
     */
    private RoundProgressBar progressBar;

    /**
     * 按钮显示状态
     */
    protected TextView statusText;

    private LayoutInflater inflater;
    /**
     * 按钮绑定的app模型
     */
    protected SimpleAppModel appModel;
    /**
     * Fallback id source when appModel is null; while non-null, DOWNLOADING shows the pause label
     * instead of a percentage.
     */
    protected DownloadTask2 downloadInfo;

    /**
     * Both flags are passed to AppStateHelper.getDownloadState and keep their initial false within
     * this class.
     */
    private boolean forceRefresh = false;

    private boolean isDirect = false;

    /**
     * Label for DOWNLOAD when the model is neither a first-release nor a beta app; loaded in the
     * constructor after the views are inflated.
     */
    private String defaultText = "";
    
    public CircleAppStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
        defaultText = context.getResources().getString(R.string.appbutton_download);
    }

    /**
     * Any override must supply a layout with state_btn as a Button, appdownload_progress_bar as a
     * RoundProgressBar and app_floating_txt as a TextView, or the casts fail.
     */
    protected int getLayoutId() {
        return R.layout.component_circle_appbutton;
    }

    private void initViews() {

        inflater.inflate(getLayoutId(), this);
        stateButton = (Button) findViewById(R.id.state_btn);
        progressBar = (RoundProgressBar) findViewById(R.id.appdownload_progress_bar);
        statusText = (TextView) findViewById(R.id.app_floating_txt);

    }

    /**
     * 绑定按钮
     */
    public void bind(SimpleAppModel gameDownloadModel) {
        // The model must be set before refreshState, since both the state and getAppId read it; it
        // must be non-null because getDownloadKey is called on it below.
        this.appModel = gameDownloadModel;

        refreshState();
        // Registered under the same key getAppId returns, so callbacks for this app pass the
        // filter in onStateChanged.
        AppStateListenerManager.getInstance().register(this.appModel.getDownloadKey(), this);
    }

    /**
     * 刷新按钮状态
     */
    private void refreshState() {
        AppConst.AppState appState = null;
        if (appModel != null) {
            appState = AppStateHelper.getAppState(appModel);
        } else {
            appState = AppStateHelper.getDownloadState(downloadInfo, forceRefresh, isDirect);
        }
        // Goes through updateState, which fetches the state again if this lookup gave null or
        // ILLEGAL.
        updateState(getAppId(), appState);
    }

    /**
     * 下载状态变化回调，只处理当前绑定的ticket
     */
    @Override
    public void onStateChanged(final String downloadTicket, final AppConst.AppState state) {
        // Example: for a bound key "k", a callback for "k" with PAUSED posts a refresh, while an
        // empty id or any other key is dropped.
        if (TextUtils.isEmpty(downloadTicket)) {
            return;
        }

        String appId = getAppId();
        if (appId == null) {
            return;
        }

        if (!appId.equals(downloadTicket)) {
            return;
        }
        // The view is updated only inside the runnable on the main thread, never on the callback's
        // thread.
        HandlerUtils.getMainHandler().post(new CircleAppStateRefreshRunnable(this, downloadTicket, state));
    }

    /**
     * 进度条是否可见
     * 
     * @param isVisibility
     */
    private void setProgressVisibility(int isVisibility) {
        if (progressBar != null) {
            progressBar.setVisibility(isVisibility);
        }
    }

    /**
     * 按钮是否可见
     * 
     * @param isVisibility
     */
    private void setButtonVisibility(int isVisibility) {
        if (stateButton != null) {
            stateButton.setVisibility(isVisibility);
        }

    }

    /**
     * Same rule as the label view but reads downTask.progress: e.g. FAIL with receivedLength 300,
     * displayPercent 60 and a real percent of 45 gives true, so 60 is drawn.
     */
    protected boolean isFakeProgress(final DownloadTask2 downTask, AppState state) {
        return (state == AppConst.AppState.DOWNLOADING
                || (downTask.progress.receivedLength > 0 && 
                        (state == AppConst.AppState.PAUSED || state == AppConst.AppState.FAIL))
            )
            && (downTask.progress.displayPercent > SimpleDownloadInfo.getPercent(downTask));
    }

    /**
     * Only the first argument reaches the bar; invalidate asks for a redraw of this layout.
     */
    protected void updateProgress(int N, int M) {
        if (progressBar != null) {
            progressBar.setProgress(N);
            invalidate();
        }
    }

    /**
     * 
     * 更新按钮状态
     * 
     * @param downloadTicket
     * @param state
     */
    protected void updateState(String downloadTicket, AppConst.AppState state) {
        if (state == null || state == AppConst.AppState.ILLEGAL) {// 无效状态，从底层重新获取state
            if (appModel != null) {
                state = AppStateHelper.getAppState(appModel);
            } else {
                state = AppStateHelper.getDownloadState(downloadInfo, false, isDirect);
            }
        }
        // Every step gets the resolved state; setTextColor and updateVisibility switch on it, so
        // it must be non-null by this point.
        setTextColor(state);
        updateButtonText(downloadTicket, state);
        setButtonBackground(state);
        updateVisibility(state);
        setProgressColor(state);
    }
    
    /**
     * DOWNLOADED uses the downloaded bar color; every other state uses the bar's normal color (process_color).
     */
    private void setProgressColor(AppState state){
        
        if(state == AppState.DOWNLOADED){
            progressBar.setProgressColor(getResources().getColor(R.color.circle_text_color_downloaded));
        } else {
            progressBar.setProgressColor(getResources().getColor(R.color.process_color));
        }
    }

    private void setTextColor(AppState state) {

        // Starting color for DOWNLOAD and any state not listed; e.g. INSTALLING keeps
        // circle_text_color_download.
        int colorId = R.color.circle_text_color_download;

        switch (state) {
            case DOWNLOADING:
                colorId = R.color.circle_text_color_downloading;
                break;
            case DOWNLOADED:
                colorId = R.color.circle_text_color_downloaded;
                break;
            case INSTALLED:
                colorId = R.color.circle_text_color_installed;
                break;
            case UPDATE:
                colorId = R.color.circle_text_color_update;
                break;
            // PAUSED, FAIL and QUEUING all use the pause color.
            case PAUSED:
            case FAIL:
                colorId = R.color.circle_text_color_pause;
                break;
            case QUEUING:
                colorId = R.color.circle_text_color_pause;
                break;
        }
        statusText.setTextColor(context.getResources().getColor(colorId));
    }


    protected void updateButtonText(String downloadTicket, AppConst.AppState state) {
        if (state != null) {
            // 取得进度
            int downloadPercent = 0;
            // The progress bar is updated whenever a task exists, even in states where
            // updateVisibility hides it.
            DownloadTask2 info = DownloadManager2.getInstance().getDownloadTask(downloadTicket);
            if (info != null && info.progress!=null) {
                boolean showFake = isFakeProgress(info, state);
                if (showFake) {
                    downloadPercent = info.progress.displayPercent;
                } else {
                    downloadPercent = SimpleDownloadInfo.getPercent(info);
                }
                updateProgress(downloadPercent, 0);
            }

            switch (state) {
                case DOWNLOAD:
                    // On DOWNLOAD, first release takes precedence over beta, and both over
                    // defaultText.
                    if(appModel != null && appModel.isFirstReleaseApp()){
                        statusText.setText(R.string.jionfirstrelease);
                    }else if(appModel != null && appModel.isBetaApp()){
                        statusText.setText(R.string.jionbeta);
                    }else{
                        statusText.setText(defaultText);
                    }
                    break;
                case DOWNLOADING:
                    statusText.setText(this.downloadInfo != null ? context.getResources().getString(R.string.downloading_display_pause)
                            : downloadPercent + "%");
                    break;
                case DOWNLOADED:
                    statusText.setText(R.string.appbutton_install);
                    break;
                case INSTALLED:
                    statusText.setText(R.string.appbutton_open);
                    break;
                case UPDATE:
                    statusText.setText(R.string.appbutton_update);
                    break;
                case PAUSED:
                case FAIL:
                    statusText.setText(R.string.appbutton_continuing);
                    break;
                case QUEUING:
                    statusText.setText(R.string.queuing);
                    break;
                case SDKUNSUPORT:
                    statusText.setText(R.string.not_support);
                    break;
                // ILLEGAL leaves the label text as it was.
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

    private void setButtonBackground(AppConst.AppState state) {
        // Every non-null state gets the same circle drawable.
        if(state != null){
            stateButton.setBackgroundResource(R.drawable.shape_circle_btn);
        }
    }

    /**
     * 
     * 根据状态更新进度条和按钮的可见性
     * 
     * @param state
     * 
     * */
    private void updateVisibility(AppConst.AppState state) {
        // The bar replaces the button in DOWNLOADING, DOWNLOADED, PAUSED and FAIL; e.g. QUEUING or
        // INSTALLED shows the button and hides the bar.
        switch (state) {
            case DOWNLOADING:
            case DOWNLOADED:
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

    /**
     * 取得与appmodel对应的id
     * 
     * @return
     */
    final String getAppId() {
        // Uses the model's download key, the same key used for registration in bind.
        if (appModel != null) {
            return appModel.getDownloadKey();
        } else if (downloadInfo != null) {
            return downloadInfo.url;
        }
        return null;
    }

    @Override
    public int getViewType() {
        // Returns a fixed 1001 for every instance.
        return 1001;
    }

}
