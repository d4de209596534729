/*
 * Provides a shared activity base that wraps each subclass screen in a common frame layout and
 * lazily sets up a toolbar, dialogs and RxJava subscriptions around it. onCreate sets the frame,
 * inflates the subclass layout into its content_parent container, runs AppConfig.init, then calls
 * initVariables and initViews in that order before styling the navigation bar and registering the
 * activity with ActivityCollector. The toolbar helpers look the toolbar up on first use and reuse
 * it after that, and the loading, error and tips dialogs are each built once and reused. onDestroy
 * unregisters the activity, dismisses visible dialogs, disposes registered subscriptions and
 * cancels OkGo requests tagged with this activity.
 */
package com.zenlalio.account.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miraro.appdata.AppConfig;
import com.miraro.appdata.ClickViewHelper;
import io.reactivex.disposables.CompositeDisposable;
import com.miraro.appdata.ErrorDialog;
import com.miraro.appdata.LoadingDialog;
import io.reactivex.disposables.Disposable;
import com.miraro.appdata.NetManager;
import com.miraro.appdata.TipsDialog;
import com.miraro.appdata.TipsDialogConfig;
import com.lzy.okgo.OkGo;
import com.zenlalio.account.R;
import com.zenlalio.account.utils.ActivityCollector;
import com.zenlalio.account.utils.StatusBarUtils;

/**
 * 模块，表现层，base类
 *
 */
public abstract class CPLibBaseActivity extends AppCompatActivity {

    /**
     * toolbar组件
     */
    private Toolbar mToolbar;

    /**
     * title文字
     */
    private TextView mToolbarTitle;

    /**
     * 请求的service id
     */
    public String mServiceId = "";

    /**
     * 重要弹窗
     */
    private TipsDialog mTipsDialog;

    /**
     * 基础弹窗
     */
    private LoadingDialog mBaseLoadingDialog;

    /**
     * Error dialog, created on the first showBaseErrorDialog call and kept for reuse; it stays
     * null until then, which dismissErrorDialog checks for.
     */
    private ErrorDialog mBaseErrorDialog;


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame layout must be set first, because setAccountContentView and initToolbar look
        // their containers up inside it.
        setContentView(R.layout.cp_base_account_base);
        setAccountContentView(setLayoutResourceID());
        AppConfig.init();
        // Variables are prepared before views, so initViews can use whatever initVariables set up.
        initVariables();
        initViews(savedInstanceState);
        setNavBarTransparent();
        ActivityCollector.addActivity(this);
    }

    /**
     * 设置LayoutResourceID
     *
     * @return ID
     */
    protected abstract int setLayoutResourceID();


    /**
     * 初始化所有变量
     */
    protected abstract void initVariables();

    /**
     * 初始化view
     *
     * @param savedInstanceState 保存数据
     */
    protected abstract void initViews(Bundle savedInstanceState);


    /**
     * Both lookups need the frame layout from onCreate to be in place, so the toolbar helpers only
     * work after setContentView has run.
     */
    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
    }

    /**
     * 获取ToolbarView
     *
     * @return ToolbarView
     */
    protected Toolbar getToolbar() {
        // The toolbar is looked up on first request and cached, so later calls return the same
        // instance.
        if (mToolbar == null) {
            initToolbar();
        }
        return mToolbar;
    }


    /**
     * Any views already in the container are removed before inflating, so a second call replaces
     * the screen content instead of stacking it.
     */
    private void setAccountContentView(int layoutResource) {
        ViewGroup baseLayout = (ViewGroup) findViewById(R.id.content_parent);
        if (baseLayout != null)
            baseLayout.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(this);
        mInflater.inflate(layoutResource, baseLayout);
    }

    /**
     * 初始化黑色返回ToolBar
     */
    public void initToolbarBlackNav(){
        if(mToolbar == null){
            initToolbar();
        }
        // The icon and click handler replace any set before, since the toolbar keeps a single
        // navigation listener.
        mToolbar.setNavigationIcon(R.drawable.cp_lib_ic_back_black);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
    }

    /**
     * 初始化白色返回Toolbar
     */
    public void  initToolbarWhiteNav(){
        if(mToolbar == null){
            initToolbar();
        }
        mToolbar.setNavigationIcon(R.drawable.cp_lib_ic_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
               finish();
            }
        });
    }

    /**
     * 设置右上角按钮
     *
     * @param menuId 菜单资源ID
     */
    public void setInflateMenu(int menuId) {
        if (mToolbar == null) {
            initToolbar();
        }
        // Each call adds the menu's items to the toolbar's existing menu, so repeated calls
        // accumulate items rather than replacing them.
        mToolbar.inflateMenu(menuId);
    }

    /**
     * 设置右上角按钮
     *
     * @param menuId 菜单资源ID
     * @param listener 菜单点击事件
     */
    public void setInflateMenu(int menuId, Toolbar.OnMenuItemClickListener listener) {
        if (mToolbar == null) {
            initToolbar();
        }
        mToolbar.inflateMenu(menuId);
        // The listener applies to every item in the toolbar menu, including items inflated by
        // earlier calls.
        mToolbar.setOnMenuItemClickListener(listener);
    }

    /**
     * 注册资源
     *
     * @param disposable 资源
     */
    public void addDisposable(Disposable disposable) {
        // The composite is created on first use, so no subscription container exists until
        // something is registered.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    private CompositeDisposable mCompositeDisposable;

    /**
     * 除去disposable
     */
    public void dispose() {
        // After dispose the composite stays disposed, so anything added later through
        // addDisposable or getCompositeDisposable is disposed at once instead of being held.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    public  CompositeDisposable getCompositeDisposable(){
        // When nothing has been registered yet, a new manager is created and stored, so items
        // added to it are reached by dispose().
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        return mCompositeDisposable;
    }

    /**
     * 关闭加载弹窗
     */
    public void dismissBaseLoading() {
        // Safe to call at any time: it does nothing if the dialog was never created or is already
        // hidden.
        if(mBaseLoadingDialog != null && mBaseLoadingDialog.isShowing()){
            mBaseLoadingDialog.dismiss();
        }
    }

    public void dismissErrorDialog() {
        if(mBaseErrorDialog != null && mBaseErrorDialog.isShowing()){
            mBaseErrorDialog.dismiss();
        }
    }

    /**
     * 清理资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        // Visible dialogs are dismissed here so none is left attached to the window of a destroyed
        // activity.
        dismissBaseLoading();
        dismissErrorDialog();
        dispose();
        // Cancels OkGo requests that were tagged with this activity instance.
        OkGo.getInstance().cancelTag(this);
        NetManager.INSTANCE.clear();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 为view绑定点击标记
     */
    public void addClickViews(View view, String tag) {
        // Passes the view and its tag straight to ClickViewHelper.bind.
        ClickViewHelper.bind(view, tag);
    }

    /**
     * 设置toolbar导航图标
     *
     * @param resid 图标资源ID
     */
    public void initToolbarIcon(int resid) {
        // Unlike the other toolbar helpers, a failed lookup here returns quietly and leaves the
        // icon unset, since the exception from initToolbar is caught.
        if (mToolbar == null) {
            try{
                initToolbar();
            }catch (Exception e){
                return;
            }
        }
        mToolbar.setNavigationIcon(resid);

    }

    /**
     * 设置toolbar导航图标和点击事件
     *
     * @param resid 图标资源ID
     * @param listener 点击事件
     */
    public void setToolbarNav(int resid, View.OnClickListener listener) {
        // Does the same steps as setNavigationIcon, so either can be used.
        if (mToolbar == null) {
            initToolbar();
        }
        mToolbar.setNavigationIcon(resid);
        mToolbar.setNavigationOnClickListener(listener);
    }

    /**
     * 设置toolbar导航图标和 listener
     *
     * @param resid 图标资源ID
     * @param listener 点击事件
     */
    public void setNavigationIcon(int resid, View.OnClickListener listener) {
        if (mToolbar == null) {
            initToolbar();
        }
        mToolbar.setNavigationIcon(resid);
        mToolbar.setNavigationOnClickListener(listener);
    }


    /**
     * 设置toolbar标题
     *
     * @param title 标题名称
     */
    public void setToolbarTitle(CharSequence title) {
        if (mToolbar == null) {
            initToolbar();
        }
        // The text goes to the separate toolbar_title view, not to the Toolbar's own title.
        mToolbarTitle.setText(title);
    }

    /**
     * 展示重要弹窗
     * @param tiptext 提示文字
     */
    public void showTipsDialog(String tiptext) {
        // Empty or null text is ignored and no dialog is shown.
        if(TextUtils.isEmpty(tiptext)){
            return;
        }
        // The dialog and its config are built only once; each call sets its own text on it.
        if(mTipsDialog == null){
            TipsDialogConfig config = new TipsDialogConfig(getString(R.string.cp_library_tips_dialog_title),tiptext,getString(R.string.cp_library_tips_dialog_know),false,"",true);
            mTipsDialog = new TipsDialog(config);
        }
        mTipsDialog.setMessage(tiptext);
        // The fragment tag is the concrete class's simple name plus a suffix, so a subclass named
        // LoginActivity uses LoginActivity_tipsDialog.
        mTipsDialog.show(getSupportFragmentManager(),getClass().getSimpleName()+"_tipsDialog");
    }

    /**
     * 展示错误弹窗Base
     * @param tiptext 提示文字
     */
    public void showBaseErrorDialog(String tiptext){
        if(TextUtils.isEmpty(tiptext)){
            return;
        }
        if(mBaseErrorDialog == null){
            mBaseErrorDialog = new ErrorDialog(this);
            // The error dialog can be dismissed by the user, unlike the loading dialog.
            mBaseErrorDialog.setCancelable(true);
        }
        // The dialog is shown only if it is not already visible, so repeated calls change the
        // message of the one open dialog instead of opening another.
        if (!mBaseErrorDialog.isShowing()) {
            mBaseErrorDialog.show();
        }
        mBaseErrorDialog.setMessage(tiptext);
    }

    /**
     * 展示弹窗Base
     * @param tiptext 提示文字
     */
    public void showBaseLoading(String tiptext){
        // Nothing is shown while the activity is finishing, so no dialog is opened on a window
        // that is closing.
        if(TextUtils.isEmpty(tiptext) || isFinishing()){
            return;
        }
        if(mBaseLoadingDialog == null){
            mBaseLoadingDialog = new LoadingDialog(this);
            // Not cancelable, so it stays up until dismissBaseLoading runs, either directly or
            // from onDestroy.
            mBaseLoadingDialog.setCancelable(false);
        }
        if (!mBaseLoadingDialog.isShowing()) {
            mBaseLoadingDialog.show();
        }
        mBaseLoadingDialog.setMessage(tiptext);
    }

    /**
     * 设置navigation bar color
     */
    public void setNavBarTransparent() {
        // Uses the library white color with dark icons so the icons stay visible against the light
        // bar.
        StatusBarUtils.setNavBarColor(this, getResources().getColor(R.color.cp_library_white));
        StatusBarUtils.setNavBarDarkIcon(getWindow(), true);
    }

}
