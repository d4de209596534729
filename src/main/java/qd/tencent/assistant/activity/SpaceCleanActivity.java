/*
 * Shows the space that leftover install packages and junk files take up, lets the user tick either
 * group and clean it, and returns to the caller with the download ticket or install task it was
 * opened for. Scan results and sizes live in the ApkDelManager singleton; this activity reads them
 * and redraws its checkboxes, tips and footer button. Work arrives through three paths: messages
 * posted to its own handler, app-wide UI events registered by id, and the app-info module
 * callback. onCreate must run views, then data, then listeners, and onDestroy undoes the listener
 * registrations and clears the shared manager data.
 */
package qd.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.DialogInfo3;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.event.AppEventManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.FooterView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.stat.StatReporter2;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.ScanCallback;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppInfoModule;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.callback.GetAppInfoCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.silentinstall.InstallManager;
import com.tencent.assistant.silentinstall.TaskBean;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.util.HashMap;
import java.util.Map;

import qd.tencent.assistant.manager.ApkDelManager;

public final class SpaceCleanActivity extends BaseActivity implements UIEventListener, GetAppInfoCallback {  
    
    static String TAG = "SpaceCleanActivity";
    
    /**
     * 确定删除apk的按钮
     */
    FooterView footerView = null;
    
    /**
     * 标题栏
     */
    private SecondNavigationTitleView titleView = null;
    
    /**
     * 显示可“可清理的APK”大小的控件
     */
    TextView apkSizeText;               	// 扫描出获得的 安装包 的总大小
    Context context = null;
    
    /**
     * 清理能清理的APK 的控件
     */
    TextView apkSelectText;
    /**
     * Completion flags for the package scan and the junk scan, read by canExit, onBackPressed and
     * updateFooterButton to decide whether results are final.
     */
    boolean apkLoaded = false;
    boolean rubbishLoaded = false;
    /**
     * Replaced whenever onGetAppInfoSuccess receives a non-null detail; until then it is an empty
     * model.
     */
    SimpleAppModel appModel = new SimpleAppModel();
    LocalApkManager localResManager;
    /**
     * 提示文字
     */
    private TextView tipsDesc;
    
    /**
     * 提示用户安装管家的区域
     */
    private View layoutNoManager = null;
    /**
     * 包含 “清理垃圾” 条目的 View
     */
    private View layoutRubbish = null;
    AppStateButton downloadButton = null;
    
    View progressBarApk;                          	// Apk 扫描的 Loading动画
    View progressBarRubbish;                      	// “清理垃圾” 的 Loading动画
    TextView rubbishSizeText;                     	// “清理垃圾” 的总大小
    private TextView tipsDescNoManager;
   
    TextView rubbishSelectText;                   	// 清理垃圾Button 的 CheckBox
    /**
     * 应用信息请求模块
     */
    AppInfoModule appInfoModule = new AppInfoModule();    
    /**
     * tips显示
     */
    Boolean showTips = true;				// tips显示
    /**
     * 对话框
     */
    private DialogInfo3 dialog; 					// 对话框
    
    
    /**
     * 下载的Ticket
     */
    String downloadTicket;
    /**
     * 静默安装任务
     */
    TaskBean installTask; 					
    
    
    
    /**
     * 下载或安装所需的空间大小
     */
    private float selectThreshold; 
    
    /**
     * 界面消息处理
     */
    Handler handler = new SpaceCleanHandler(this);

    /**
     * 本地安装包扫描回调
     */
    private ScanCallback localResListener = new ApkScanCallback(this);
    
    /**
     * 是否能退出
     * @return
     */
    final boolean canExit() {
		// True only when both scans have finished, neither packages nor junk has any bytes to
		// clean, and tips are enabled; a nonzero size from either source keeps the page open.
		return apkLoaded 
				&& rubbishLoaded 
				&& 0 == ApkDelManager.getInstance().getTotalApkSize()            		// 可清理 的 APK 为 0 KB 时
				&& 0 == ApkDelManager.getInstance().getRubbishSize()            		// 可清理 的 垃圾 为 0 KB 时
				&& showTips;
	}
    
    /**
     * 带上下载或安装任务返回结果并关闭页面
     */
    void finishWithResult(int resultCode) {
        // A download ticket wins over an install task: if both were passed in, only the ticket
        // goes back. With neither, the result intent has no extras.
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(downloadTicket)) {
            intent.putExtra("key_download_ticket", downloadTicket);
        } else if (installTask != null) {
            intent.putExtra("key_install_task", installTask);
        }
        this.setResult(resultCode, intent);
        finish();
    }
   
    /**
     * 对话框的 创建 ；
     * @param downloadTask
     * @return
     */
	private DialogInfo3 createDialog(DownloadTask2 downloadTask) {
		// The returned dialog is bound to the given download task; its title, body and both button
		// labels all come from string resources, and it can be dismissed.
		DialogInfo3 dialog = new DeleteApkDialogInfo(this, downloadTask);
		dialog.cancelable = true;
		dialog.title = context.getResources().getString(R.string.down_page_dialog_title);
		dialog.content = context.getResources().getString(R.string.down_page_dialog_content);
		dialog.leftButtonText = context.getResources().getString(R.string.down_page_dialog_left_del);
		dialog.rightButtonText = context.getResources().getString(R.string.down_page_dialog_right_down);
		return dialog;
	}

	
	@Override
	public int getPageId() {
		return 2052;
	}
	/**
	 * 开始的过程 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The context field is set before initData because showDefaultState, which initData may
		// call, uses it to convert dip to pixels.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_clean);	//设置主界面
		context = this;
		initViews();
		initData();
		registerListeners();
		reportStat(6005);
	}
	
	/**
	 * 将对应信息上报
	 */
    void reportStat(int actionId) {
        Map<String, String> map = new HashMap<String, String>();
        // Builds one semicolon-separated value: free ROM; total ROM; free SD; total SD; selected
        // package bytes plus junk bytes. With no writable SD card the two SD fields read NONE, for
        // example "1024;4096;NONE;NONE;2048".
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(MemoryUtils.getAvailableROMSize())).append(";");
        sb.append(String.valueOf(MemoryUtils.getROMSize())).append(";");
        if(FileUtil.isSDCardExistAndCanWrite()) {
            sb.append(String.valueOf(MemoryUtils.getAvailableSDCardSize())).append(";");
            sb.append(String.valueOf(MemoryUtils.getSDCardSize())).append(";");
        }
        else {
            sb.append("NONE;NONE;");
        }
        sb.append(String.valueOf(ApkDelManager.getInstance().getSelectedApkSize()
        							+ ApkDelManager.getInstance().getRubbishSize()));
        map.put("tma_st_extradata", sb.toString());    
        
        StatReporter2.getInstance().report(getPageId(), getPrePageId(), "", actionId, (byte)1, map);
    }
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
	    super.onPause();

	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 注册监听
	 */
	private void registerListeners() {
		// The event controller lookup's result is never used; registration goes through
		// AppEventManager for nine event ids, and unregisterListeners must remove exactly the same
		// ids.
		AstApp.self().getEventController();
		AppEventManager.getInstance().addUIEventListener(1010, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().addUIEventListener(1011, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().addUIEventListener(1001, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().addUIEventListener(1002, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().addUIEventListener(1005, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().addUIEventListener(1006, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().addUIEventListener(1098, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().addUIEventListener(1097, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().addUIEventListener(1099, this);
    }

    /**
     * 取消注册监听
     */
    private void unregisterListeners() {
        // Mirrors registerListeners id for id; an id left out here would keep this activity
        // registered after onDestroy.
        AstApp.self().getEventController();
        AppEventManager.getInstance().removeUIEventListener(1010, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().removeUIEventListener(1011, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().removeUIEventListener(1001, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().removeUIEventListener(1002, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().removeUIEventListener(1005, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().removeUIEventListener(1006, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().removeUIEventListener(1098, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().removeUIEventListener(1097, this);
        AstApp.self().getEventController();
        AppEventManager.getInstance().removeUIEventListener(1099, this);
    }
    
    /**
     * 初始化界面 控件
     */
    private void initViews() {
    	//无管家的Layout
    	layoutNoManager = findViewById(R.id.layout_no_manager);  
    	//确定清除 的按钮
    	footerView = (FooterView) findViewById(R.id.footer_view); 
        // The footer starts disabled and is enabled only by updateFooterButton once a scan result
        // and a ticked checkbox allow cleaning.
        footerView.setOnClickListener(new CleanClickListener(this));
        footerView.setButtonText(getString(R.string.one_key_clean));
        //按钮初始不可用
        footerView.setButtonEnabled(false); 
        //可清理apk的选择框
        apkSelectText = (TextView) findViewById(R.id.txt_apk_select);  
        //标题
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);  
        titleView.setTitle(getString(R.string.space_clean));
        titleView.hideRightLayout();
        //显示apk大小的View，同时定义监听事件
        apkSizeText = (TextView) findViewById(R.id.txt_apk_size);   
		// The size label and the name label share one listener, so tapping either does the same
		// thing.
		ApkListClickListener clickListener = new ApkListClickListener(this);
		apkSizeText.setOnClickListener(clickListener);
		findViewById(R.id.txt_apk_name).setOnClickListener(clickListener);
        apkSelectText.setOnClickListener(new ApkSelectClickListener(this));
        progressBarApk = findViewById(R.id.progressBar_apk);
        tipsDesc = (TextView) findViewById(R.id.tips_desc);
        tipsDescNoManager = (TextView) findViewById(R.id.tips_desc_no_manager);
        layoutRubbish = findViewById(R.id.layout_rubbish);
        downloadButton = (AppStateButton) findViewById(R.id.btn_download);
        progressBarRubbish = findViewById(R.id.progressBar_rubbish);
        rubbishSizeText = (TextView) findViewById(R.id.txt_rubbish_size);
        rubbishSelectText = (TextView) findViewById(R.id.txt_rubbish_select);
		rubbishSelectText.setOnClickListener(new RubbishSelectClickListener(this));
    }
    
    /**
     * 1、初始化Apk、垃圾的扫描监听；
     * 2、获取Intent 获取下载或安装任务；
     * 3、获取空闲的系统内存；
     * 4、发送给handler处理；
     */
    private void initData() {
        // The scan listener is registered before any handler messages are sent, so scan callbacks
        // triggered by that work are not missed.
        localResManager = LocalResManager.getInstance().getLocalApkManager();       
        localResManager.registerListener(localResListener);        
        handler.sendEmptyMessage(656);
        handler.sendEmptyMessage(660);
        appInfoModule.register(this);
        // Defaults to true when the extra is absent.
        showTips = (Boolean) getIntent().getBooleanExtra("is_tips_need_to_show", true);
        // Both memory queries are called and their results discarded.
        DeviceUtils.getAvailableExternalMemorySize();
        DeviceUtils.getAvailableInternalMemorySize();
        if(getIntent()!= null) {
            // A non-empty ticket selects the download path and the task's file size becomes the
            // threshold; only when the ticket is empty is the install task read, and its required
            // space is used instead. If the ticket's task no longer exists the threshold stays 0.
            downloadTicket = getIntent().getStringExtra("key_download_ticket");
            if (!TextUtils.isEmpty(downloadTicket)) {
                DownloadTask2 downloadTask = DownloadManager2.getInstance().getDownloadTask(downloadTicket);
                if (downloadTask != null) {
                    selectThreshold = downloadTask.getFileSize();
                }
            } else {
                installTask = (TaskBean) getIntent().getSerializableExtra("key_install_task");
                if (installTask != null) {
                    selectThreshold = InstallManager.getRequiredSpace(installTask.size);
                }
            }
        }
        
        // isCleanReady also starts the junk scan when the version check passes; when it fails, the
        // screen falls back to the install-prompt layout.
        if (!isCleanReady()) {
            showDefaultState();
            handler.sendEmptyMessage(661);
        }
        // Created last, so back presses before onCreate finishes find dialog null and show
        // nothing.
        dialog = new ExitDialogInfo(this); 
    }
    
    /**
     * “删除Apk 的按钮” 和 “清理垃圾” 是否可用
     * @return
     */
	private boolean isCleanReady() {
		// Short-circuit order matters: startRubbishScan runs only when the version check is true,
		// and its own result must also be true for cleaning to count as ready.
		return ApkDelManager.getInstance().isManagerVersionSupported()  // true：手机管家版本满足要求
				&& ApkDelManager.getInstance().startRubbishScan();
	}
	
	/**
	 * 显示 默认的 ； 
	 */
    final void showDefaultState() {
        // Swaps in the no-manager layout in place of the junk row and resizes the download button
        // to 37dp height with 16sp text.
        showView(layoutNoManager);
        hideView(layoutRubbish);
		downloadButton.setHeight(ViewUtils.dip2px(context, 37.0f));
		downloadButton.setTextSize(16.0f);
    }

    @Override
    public void onBackPressed() {
        // Without tips the page closes directly, with no dialog and no result set here.
        if (!showTips) {
            finish(); 
            return;
        }
        // Scans count as finished when packages are loaded and either the version is unsupported
        // (no junk scan is expected) or junk is loaded; that picks the not-cleaned wording,
        // otherwise the generic exit wording is used.
        if (apkLoaded && (!ApkDelManager.getInstance().isManagerVersionSupported() || rubbishLoaded)) {
            // 退出的  对话框；
        	if (dialog != null) {
				dialog.title = getString(R.string.apk_del_title);
				// 退出提示
                dialog.content = getString(R.string.apk_del_exit_dialog_not_clean);
                dialog.leftButtonText = getString(R.string.no);
                dialog.rightButtonText = getString(R.string.yes);
                DialogUtils.show2BtnDialog(dialog);
			}
        } else {
            if(dialog != null){
                dialog.title = getString(R.string.space_clean);
                dialog.content = getString(R.string.apk_del_exit_dialog_desc);
                dialog.leftButtonText = getString(R.string.no);
                dialog.rightButtonText = getString(R.string.yes);
                DialogUtils.show2BtnDialog(dialog);
            }
		}
    }

    /** 
     * 根据选择状态更新底部按钮是否可用
     */
    final void updateFooterButton() {
    	// The button is enabled only if results are final (package scan done, and junk done unless
    	// cleaning is not ready) and at least one visible checkbox is ticked; a hidden checkbox
    	// counts as unticked even if selected.
    	if (apkLoaded && (!isCleanReady() || rubbishLoaded)) {
            boolean apkSelected = apkSelectText.getVisibility() == View.VISIBLE
                            && apkSelectText.isSelected();
            boolean rubbishSelected = (rubbishSelectText.getVisibility() == View.VISIBLE
                            && rubbishSelectText.isSelected());
            if (apkSelected || rubbishSelected) {
                footerView.setButtonEnabled(true);
            } else {
				footerView.setButtonEnabled(false);
			}
		} else {
			footerView.setButtonEnabled(false);
		}
	}

    /**
     * 更新安装包大小的提示
     */
    final void updateApkTips() {
		showView(apkSizeText);
		// A null or empty package list shows the not-found text and hides the package checkbox.
		if (ApkDelManager.getInstance().getApkList() == null
				|| ApkDelManager.getInstance().getApkList().size() == 0) {
			apkSizeText.setText(getString(R.string.space_clean_not_find));
			hideView(apkSelectText);
		} else {
			// Despite its name, rubbishSize here holds the selected package bytes; the difference
			// is the unselected part. Example: total 100 MB, selected 40 MB gives 60 MB
			// unselected.
			long apkSize = ApkDelManager.getInstance().getTotalApkSize();
			long rubbishSize = ApkDelManager.getInstance().getSelectedApkSize();
			long apkUnseletedSize = apkSize - rubbishSize;
			/* 全部未被选中的时候*/
			if (ApkDelManager.getInstance().getSelectedApkSize() == 0) {
				String apkUnseletedStrDesc = getString(
						R.string.space_clean_selected_apk_tips_not_selected, 
						MemoryUtils.formatSizeM(apkUnseletedSize));
				SpannableStringBuilder style = new SpannableStringBuilder(
						apkUnseletedStrDesc);
				ForegroundColorSpan span = new ForegroundColorSpan(
						AstApp.self().getResources().getColor(R.color.space_clean_rubbish_small));
				// The color span starts at character 2 and ends at the first full-width comma of
				// the formatted text, so the resource string must contain that comma.
				int start = 2;
				int endIndex = apkUnseletedStrDesc.indexOf("，");
				style.setSpan(span, start, endIndex,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				apkSizeText.setText(style);
			} else {
				String selectedApk = getString(
							R.string.space_clean_selected_apk_tips,
							MemoryUtils.formatSizeM(rubbishSize));
				SpannableStringBuilder style = new SpannableStringBuilder(
						selectedApk);
				// 颜色
				ForegroundColorSpan span = new ForegroundColorSpan(
						AstApp.self().getResources().getColor(R.color.space_clean_rubbish_small));
				// This variant colors from character 3 up to the first space in the formatted
				// text.
				int start = 3;
				int endIndex = selectedApk.indexOf(" ");
				style.setSpan(span, start, endIndex,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				apkSizeText.setText(style);
			}
		}
	}
    
    /**
     * 根据已选中的大小更新提示文字
     */
    final void updateTipsText() {
		long sizeAlreadySelected = 0;
		// The package checkbox counts when ticked regardless of its visibility, while junk counts
		// only when its checkbox is both visible and ticked.
		if (apkSelectText.isSelected()) {
			sizeAlreadySelected += ApkDelManager.getInstance().getSelectedApkSize();
		}
		if (rubbishSelectText.getVisibility() == View.VISIBLE
				&& rubbishSelectText.isSelected()) {
			sizeAlreadySelected += ApkDelManager.getInstance().getRubbishSize();
		}
		String tipsStr;
		// Compares selected bytes with the needed space; for example 30 MB selected against a 50
		// MB task gives the not-enough text, 60 MB gives the enough text.
		if (sizeAlreadySelected < selectThreshold) {                    // 所选空间不足
			tipsStr = getString(R.string.space_clean_select_not_enough,
					MemoryUtils.formatSizeM(sizeAlreadySelected));     
		} else {
			tipsStr = getString(R.string.space_clean_select_enough,
					MemoryUtils.formatSizeM(sizeAlreadySelected));
		}
		if (sizeAlreadySelected > 0) {
			// The tip goes into whichever of the two tip views belongs to the visible layout; the
			// other is hidden.
			if (layoutNoManager != null && layoutNoManager.getVisibility() == View.VISIBLE) {
				showView(tipsDescNoManager);
				hideView(tipsDesc);
				tipsDescNoManager.setText(tipsStr);
			} else {
				showView(tipsDesc);
				hideView(tipsDescNoManager);
				tipsDesc.setText(tipsStr);
			}
		} else {
			hideView(tipsDesc);
			hideView(tipsDescNoManager);
		}
		// Applied last so it overrides whatever the branches above showed.
		if (showTips == false) {
			hideView(tipsDesc);
			hideView(tipsDescNoManager);
		}

	}
    
    /**
     * 销毁的时候；
     */
	@Override
	protected void onDestroy() {
		// Unregisters events, releases the manager, detaches the scan listener, then clears the
		// manager's data, so a later instance starts without leftover selections.
		super.onDestroy();
		unregisterListeners();
		ApkDelManager.getInstance().release();
        if (localResManager != null)
            localResManager.unregisterListener(localResListener);
        ApkDelManager.getInstance().clearData();
        localResManager = null;
	}

	/**
	 * 处理从安装包选择页面返回的结果
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 103 is handled, and the request code is ignored.
		switch (resultCode) {
		case 103:
            Drawable drawable;
            // A partial selection (some but not all bytes selected) gets the fixed partial icon;
            // none or all uses the normal selector, whose look follows the selected state set
            // below. Example: total 100, selected 40 gives the partial icon; selected 0 or 100
            // gives the selector.
            if (ApkDelManager.getInstance().getTotalApkSize() != ApkDelManager.getInstance().getSelectedApkSize() && ApkDelManager.getInstance().getSelectedApkSize() != 0) {
                drawable = getResources().getDrawable(R.drawable.icon_checkbox_g_1);
            } else {
                drawable = getResources().getDrawable(R.drawable.checkbox_selector);
            }
            // Compound drawables set without intrinsic bounds would not draw, so bounds are set to
            // the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            apkSelectText.setCompoundDrawables(null, null, drawable, null);
            if (ApkDelManager.getInstance().getSelectedApkSize() == 0) {
                apkSelectText.setSelected(false);
            } else {
                apkSelectText.setSelected(true);
            }
            updateFooterButton();
            updateTipsText();
            updateApkTips();
            break;
        default:
            break;
        }
    }
	
    /** 
     * 事件处理
     * @param msg
     */
    @Override
    public void handleUIEvent(Message msg) {
    	switch (msg.what) {
        case 1010:
            // A matching package name plus a supported version removes the install prompt, shows
            // the junk row and starts the junk scan.
            if (msg.obj != null && msg.obj.equals("com.tencent.qqpimsecure")
                            && ApkDelManager.getInstance().isManagerVersionSupported()) {
            	collapseView(layoutNoManager);
                showView(layoutRubbish);
                ApkDelManager.getInstance().startRubbishScan();
                updateTipsText();
            }
            break;
        case 1011:
            if (msg.obj != null && msg.obj.equals("com.tencent.qqpimsecure")
                            && !ApkDelManager.getInstance().isManagerVersionSupported()) {
                // Same message that initData sends when cleaning is not ready.
                handler.sendEmptyMessage(661);
            }
            break;
        case 1097:
            Toast.makeText(this, getString(R.string.space_clean_mobile_version_too_low), Toast.LENGTH_LONG).show();
            showDefaultState();
            handler.sendEmptyMessage(661);
            break;
        case 1098:
            // Only a Long payload is used; the size is handed to the main thread through
            // RubbishInfoRunnable rather than applied here.
            if (msg.obj != null && msg.obj instanceof Long) {
                long rubbishSize = (Long) msg.obj;
                XLog.d(TAG, "MSG_RECEIVE_LOCAL_RUBBISH_INFO|" + rubbishSize);
                HandlerUtils.getMainHandler().post(new RubbishInfoRunnable(this, rubbishSize));
            }
            break;
        case 1099:
            // Shows the junk row in its loading state: spinner visible, size text hidden.
            hideView(layoutNoManager);
            showView(layoutRubbish);
            showView(progressBarRubbish);
            hideView(rubbishSizeText);
            break;
        default:
            break;
        }
    
    }
    @Override
    public void onGetAppInfoSuccess(int seq, int hashCode,
            AppSimpleDetail appInfo) {
        // A null detail is treated like a failure and sends the same message as onGetAppInfoFail.
        if(appInfo == null) {
            // fail
            handler.sendEmptyMessage(662);
        } else {
            appModel = AppStateHelper.toSimpleAppModel(appInfo);
            XLog.d(TAG, appInfo.toString());
            handler.sendEmptyMessage(663);
        }
    }

    @Override
    public void onGetAppInfoFail(int seq, int hashCode) {
        handler.sendEmptyMessage(662);
    }

    /**
     * These three helpers all ignore null; hideView keeps the view's space in the layout while
     * collapseView removes it.
     */
    public void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void collapseView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
