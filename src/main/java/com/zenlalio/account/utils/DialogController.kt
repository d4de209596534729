/*
 * Wraps three lazily built dialogs for one FragmentActivity behind show and dismiss calls. Each
 * dialog is created on first use and then reused, so its message is replaced rather than a new
 * dialog opened.
 */
package com.zenlalio.account.utils

import androidx.fragment.app.FragmentActivity
import com.miraro.appdata.ErrorDialog
import com.miraro.appdata.LoadingDialog
import com.miraro.appdata.TipsDialog
import com.miraro.appdata.TipsDialogConfig
import com.zenlalio.account.R

class DialogController(private val activity: FragmentActivity) {

    // 提示对话框
    private val tipsDialog by lazy {
        // Title and button text come from string resources; the message starts empty and is filled
        // by showTipsDialog.
        val tipsDialogParams = TipsDialogConfig(
            activity.getString(R.string.cp_library_tips_dialog_title),
            "",
            activity.getString(R.string.cp_library_tips_dialog_know),
            false, "", true
        )
        TipsDialog(tipsDialogParams)
    }

    // 加载对话框
    private val loadingDialog by lazy {
        LoadingDialog(activity)
    }

    // 错误对话框
    private val errorDialog by lazy {
        ErrorDialog(activity)
    }

    /**
     * 消除错误对话框
     */
    fun dismissErrorDialog() {
        // Reading isShowing creates the dialog on first access through the lazy delegate.
        if (errorDialog.isShowing) {
            errorDialog.dismiss()
        }
    }

    /**
     * 消除加载对话框
     */
    fun dismissLoadingDialog() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * 消除提示对话框
     */
    fun dismissTipsDialog() {
        tipsDialog.dismiss()
    }

    /**
     * 销毁
     */
    fun onDestroy() {
        // Only the loading and error dialogs are closed here; the tips dialog is not dismissed.
        dismissLoadingDialog()
        dismissErrorDialog()
    }

    /**
     * 显示错误对话框
     * @param errorMsg 错误信息
     */
    fun showErrorDialog(errorMsg: String) {
        // A call while the dialog is already open is ignored, so the first message stays.
        if (!errorDialog.isShowing) {
            errorDialog.show()
            errorDialog.setMessage(errorMsg)
        }
    }

    /**
     * 显示加载动画
     * @param msg 展示文字
     */
    fun showLoadingDialog(msg: String) {
        loadingDialog.setCancelable(false)
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
            loadingDialog.setMessage(msg)
        }
    }

    /**
     * 显示提示对话框
     * @param tipsMsg 显示内容
     */
    fun showTipsDialog(tipsMsg: String) {
        tipsDialog.setMessage(tipsMsg)
        tipsDialog.show(activity.supportFragmentManager, "tipsDialog")
    }

}
