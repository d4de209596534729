/*
 * Shows a vertical list of apps parsed from the launch intent, or the loading view's empty state
 * when the list is empty or cannot be parsed. The companion start builds the intent with two
 * string extras. onCreate inflates the binding, wires the loading view callback and parses the
 * JSON with Gson. onDestroy releases what onCreate set up. The adapter exists only when parsing
 * produced a non-empty list, so later code must check it before use.
 */
package com.zenlalio.android.coolmart.coupons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlalio.android.coolmart.common.log.Logger2
import com.miraro.appdata.CollectionUtils
import com.miraro.appdata.CouponsShareGameAdapter
import com.zenlalio.android.coolmart.databinding.CouponsShareGameBinding
import com.zenlalio.android.coolmart.utils.ResourceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenlalio.android.coolmart.BaseActivity
import com.zenlalio.android.coolmart.R
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew

/**
 * Lists the apps handed over as JSON in the "apkBeanList" extra.
 */
class CouponsShareGameActivity : BaseActivity() {

    private lateinit var binding: CouponsShareGameBinding
    private val tag = "CouponsShareGameActivity"
    private lateinit var mAdapter: CouponsShareGameAdapter
    /**
     * Callers must pass apkBeanList as a JSON array of AppBeanNew objects, since onCreate parses
     * it with that element type.
     */
    companion object Launcher {
        fun start(context: Context, apkBeanList:String, from:String) {
            val intent = Intent(context, CouponsShareGameActivity::class.java)
            intent.putExtra("apkBeanList", apkBeanList)
            intent.putExtra("from",from)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CouponsShareGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.setTitle(ResourceUtils.getString(R.string.optional_packages_changing_items_are_directly_exchanged))
        // Callback type 1 hands retry to CollectionUtils and type 3 closes the screen; other
        // values are ignored.
        binding.loadingView.setLoadingViewCallBack { type ->
            when (type) {
                1 -> {
                    CollectionUtils.handleRetry(this@CouponsShareGameActivity)
                }
                3 -> {
                    // 返回
                    finish()
                }

            }
        }
        val info = intent?.getStringExtra("apkBeanList")
        Logger2.debug(tag, "info $info")
        try {
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build AppBeanNew items instead of plain maps.
            val turnsType = object : TypeToken<ArrayList<AppBeanNew>>() {}.type
            val apkBeanList: ArrayList<AppBeanNew> = Gson().fromJson(info, turnsType)
            Logger2.debug(tag, "apkBeanList $apkBeanList")
            if(CollectionUtils.isEmpty(apkBeanList)){
                binding.loadingView.showEmpty()
            }else{
                mAdapter = CouponsShareGameAdapter(this, getPageSource(), getPageName(), getPageName())
                val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
                binding.recyclerView.layoutManager = linearLayoutManager
                mAdapter.setData(apkBeanList)
                binding.recyclerView.adapter = mAdapter

            }
        }catch (e:Exception){
            binding.loadingView.showEmpty()
            binding.tipView.visibility = View.GONE
            Logger2.error(tag, "onCreate  Exception", e)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        binding.titleBar.unregisterReceiver()
        // mAdapter is assigned only in the non-empty branch of onCreate, so touching it unchecked
        // after an empty or failed parse would throw UninitializedPropertyAccessException.
        if (this::mAdapter.isInitialized) {
            mAdapter.release()
        }
    }

    override fun getPageName(): String {
        return "coupon_share_game"
    }
}
