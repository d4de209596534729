/*
 * Shows a WebPageView full-screen inside an AlertDialog and fires an ad's click trackers at page
 * start or at page end, depending on the ad's clickLimit. The constructor builds the dialog and
 * the page view, and show() sizes the window and loads the URL. Show, page start, page finish and
 * dismiss are reported to an optional FrameIndexListener as 1, 3, 4 and 2. Dismissing the dialog
 * destroys the page view's WebView.
 */
package com.zendalia.wanka.ssp.base.core.view.webpage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zendalia.wanka.ssp.base.core.data.track.TrackManager;
import com.zendalia.wanka.ssp.base.core.ad.request.model.AdData;
import com.zendalia.wanka.ssp.base.core.frame.event.FrameIndexListener;
import com.zendalia.wanka.ssp.base.util.Logger2;

/** 页面wrapper类
 **/

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WebDialog implements
        DialogInterface.OnShowListener,
        DialogInterface.OnKeyListener,
        DialogInterface.OnDismissListener,
        WebPageView.WebPageListener {

    private WebPageView pageView;
    /**
     * Its isClicked flag keeps the click trackers from being sent more than once, across both page
     * events and reloads.
     */
    private AdData adItem;

    private AlertDialog dialog;
    private Context context;
    private FrameIndexListener statusListener;

    /**
     * @param context  上下文对象
     * @param adItem  广告对象，用来发送监播
     */
    public WebDialog(final Context context, AdData adItem){
        this.context = context;
        this.adItem = adItem;
        createDialog();
    }
    private void createDialog() {
        // Failures are swallowed. If the WebPageView cannot be built, dialog stays null and show()
        // returns early, so a non-null dialog implies a non-null pageView.
        try {
            pageView = new WebPageView(context, this);

            dialog = new AlertDialog.Builder(context).create();
            dialog.setOnKeyListener(this);
            dialog.setOnShowListener(this);
            dialog.setOnDismissListener(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStatusListener(FrameIndexListener l){
        this.statusListener = l;
    }

    /**
     * 开启浮层
     *
     * @param url 要加载的地址
     * @param isSystemAlert 是否以系统弹窗类型显示
     */
    public void show(final String url,boolean isSystemAlert) {
        // Does nothing if the host activity is finishing, the dialog could not be created, it is
        // already showing, or it has no window.
        if(context!=null&&context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }if(dialog==null){
            return;
        }
        if (dialog.isShowing()){
            return;
        }

        Window window = dialog.getWindow();
        if(window==null){
            Logger2.error("window == null");
            return;
        }
        // The window type has to be set before show(); the system alert type lets a non-Activity
        // context host the dialog.
        if (isSystemAlert){
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(layoutParams);
        // rootLayout is null when a bottom-bar icon failed to load; the dialog then shows without
        // content and no URL is loaded.
        if (pageView.getRootLayout() != null) {
            dialog.setContentView(pageView.getRootLayout(),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许输入框获取焦点并弹出键盘
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            pageView.loadUrl(url);
        }
    }

    @Override
    public void onPageStarted() {

        if(statusListener!=null){
            statusListener.onIndexChanged(3);
        }

        //点击监播类型为1时，页面开始加载的时候发送点击监播
        if(adItem.clickLimit==1L &&!adItem.isClicked){
            Logger2.info("web 页开始加载   页面开始加载发送点击监播");
            adItem.isClicked = true;
            TrackManager.getInstance().sendUrls(adItem.getTrackers(1));
        }
    }

    @Override
    public void onPageFinished() {
        if(statusListener!=null){
            statusListener.onIndexChanged(4);
        }
        //点击监播类型为2时，页面加载完毕之后发送点击监播
        if(adItem.clickLimit==2L &&!adItem.isClicked){
            Logger2.info("web 页加载完毕   页面加载完毕之后发送点击监播");
            adItem.isClicked = true;
            TrackManager.getInstance().sendUrls(adItem.getTrackers(1));
        }
    }


    @Override
    public void close() {

        // Reached from the page view's close button and from its destroy(). During onDismiss the
        // dialog is no longer showing, so the call does nothing there.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {

        if(statusListener!=null){
            statusListener.onIndexChanged(2);
        }

        // destroy() calls back into close() and then destroys the WebView.
        pageView.destroy();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes only a Back release that the WebView turned into a history step. Otherwise it
        // returns false, so the dialog handles Back itself and is dismissed.
        return (keyCode == KeyEvent.KEYCODE_BACK &&event.getAction()==KeyEvent.ACTION_UP)&& pageView.goBackIfPossible();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if(statusListener!=null){
            statusListener.onIndexChanged(1);
        }
    }
}
