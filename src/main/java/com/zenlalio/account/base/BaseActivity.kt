/*
 * Supplies an activity base that creates a DialogController, sets the subclass-built view, then
 * runs initViews and onPostInit in that order, and closes open dialogs on destroy.
 */
package com.zenlalio.account.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zenlalio.account.utils.DialogController

abstract class BaseActivity : AppCompatActivity() {

    lateinit var dialogController: DialogController

    /**
     * 视图创建函数
     */
    protected abstract fun createContentView(): View

    /**
     * 初始化View
     */
    protected abstract fun initViews()

    open fun onPostInit(status: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the hooks below so createContentView and initViews can already use it.
        dialogController = DialogController(this)
        setContentView(createContentView())
        initViews()
        onPostInit(1100)
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogController.onDestroy()
    }

    companion object

}
