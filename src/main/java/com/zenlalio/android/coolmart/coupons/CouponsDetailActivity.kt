/*
 * Shows one coupon that arrives as a serialized bean in the launching intent, with a download
 * button, an app list or a route onward for the apps it covers. onCreate reads the extras, shows
 * the empty state when the coupon has no apps, and otherwise fills the header. With exactly one
 * app it also builds the shared apkBean through bindAppData. bindCouponViews then formats the
 * amounts, tracks exposure and picks whether the download button or the app list appears. apkBean
 * is read later by the exposure data and by the action button, and onDestroy undoes the button
 * registrations that bindAppData makes.
 */
package com.zenlalio.android.coolmart.coupons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenlalio.android.coolmart.databinding.ActivityCouponsDetailBinding
import com.zenlalio.android.coolmart.common.log.Logger2
import com.miraro.appdata.AppScanManager
import com.miraro.appdata.CollectionUtils
import com.miraro.appdata.DownloadTaskManager
import com.miraro.appdata.ExposureTracker
import com.miraro.appdata.JsonUtils
import com.miraro.appdata.Router
import com.miraro.appdata.RouteParamsFactory
import com.zenlalio.android.coolmart.utils.ResourceUtils
import com.zenlalio.android.coolmart.utils.install.PackageUtils
import com.zenlalio.android.coolmart.common.utils.PrefUtils
import com.miraro.appdata.StatisticsReporter
import com.zenlalio.android.coolmart.BaseActivity
import com.zenlalio.android.coolmart.R
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew
import com.zenlalio.android.coolmart.beans.welfare.CouponsBean
import com.zenlalio.android.coolmart.download.APKBean

class CouponsDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityCouponsDetailBinding
    private var couponsBean: CouponsBean? = null
    private var type = 0
    private val tag = "CouponsDetailActivity"
    /**
     * Starts as an empty APKBean rather than null, so the apply in bindAppData always runs; for
     * coupons with several apps it is never filled, and the exposure data and click handler read
     * its default fields.
     */
    private var apkBean: APKBean? = APKBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getIntExtra returns -1 when the extra is absent; 0 is used only when there is no intent
        // at all.
        type = intent?.getIntExtra("type", -1) ?: 0
        // Read under the same key that start() writes; a null or absent bean leads to the empty
        // state below.
        couponsBean = intent?.getSerializableExtra("CouponsBean") as CouponsBean?
        Logger2.d(tag, "mType $type mCouponsBean $couponsBean")
        binding = ActivityCouponsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(ResourceUtils.getStringRes(R.string.coupons_detail_title))
        // Loading-view state 1 reloads the page and state 3 finishes it; other states are ignored.
        binding.loadingView.setLoadingViewCallBack { handleLoadingState(this, it) }
        val bean = couponsBean
        // Returning here skips wiring the action button and the coupon views, so a coupon without
        // apps shows nothing but the empty state.
        if (bean == null || CollectionUtils.isEmpty(bean.apps)) {
            binding.loadingView.showEmpty()
            return
        }
        val size = bean.apps?.size ?: 0
        // A single app gets its own icon, name and download data, while several apps get a generic
        // label and a hidden icon.
        if (size == 1) {
            val appsBean = bean.apps?.get(0)
            if (appsBean == null) {
                binding.loadingView.showEmpty()
                return
            }
            binding.iconView.showImgWithRadius(appsBean.icon, 5)
            binding.appNameText.setText(appsBean.appName)
            bindAppData(appsBean)
        } else {
            binding.appNameText.setText(ResourceUtils.getStringRes(R.string.coupons_text1))
            binding.iconView.visibility = View.GONE
        }
        binding.actionButton.setOnClickListener { onActionClick(this, it) }
        bindCouponViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.toolbar.unregisterReceiver()
        DownloadTaskManager.getInstance().removeTask(binding.downloadButton)
        AppScanManager.getInstance().unregister(binding.downloadButton)
    }

    override fun getPageName(): String {
        return "coupon_detail"
    }

    /**
     * Copies the app's download fields into apkBean and tags them with this page's name and a
     * fixed widget name and position. It then gives apkBean to the download button and registers
     * that button with the download and scan managers, registrations that onDestroy removes.
     */
    private fun bindAppData(bean: AppBeanNew) {
        apkBean?.apply {
            packageName = bean.packageName
            fileName = bean.appName
            downloadUri = bean.apkUrl
            iconUri = bean.icon
            versionCode = bean.versionCode.toInt()
            pid = bean.packageId
            apkSize = bean.apkSize.toLong()
            pageSource = getPageSource()
            bdMeta = JsonUtils.toJson(bean.bdMeta)
            source = bean.source
            pageName = this@CouponsDetailActivity.getPageName()
            widgetName = "coupon_detail_item"
            locationIndex = "1"
            ref = PrefUtils.getString("ref")
        }
        binding.downloadButton.setBaseButtonData(apkBean)
        DownloadTaskManager.getInstance().bindButton(binding.downloadButton)
        AppScanManager.getInstance().bindScanButton(binding.downloadButton)
    }

    private fun bindCouponViews() {
        val couponType = couponsBean?.type
        // The amount's text form is split at the dot, so an amount printed as 12.5 gives ["12",
        // "5"].
        val splitDis = couponsBean?.discountsAmount.toString().split(".")
        val disUnit = StringBuilder()
        // For coupon types 1 to 3 the unit text is built; for any other type disUnit stays empty.
        if (couponType == 1 || couponType == 2 || couponType == 3) {
            // Worked example: "5" parses to 5, which is greater than 0, so the unit reads ".5"
            // plus the unit; for 10.0 the fraction "0" gives only the unit.
            if (splitDis[1].toInt() > 0) {
                disUnit.append(".")
                disUnit.append(splitDis[1])
                disUnit.append(couponsBean?.discountsAmountUnit)
            } else {
                disUnit.append(couponsBean?.discountsAmountUnit)
            }
        }

        val splitBuy = couponsBean?.buyAmount.toString().split(".")
        // With a fractional part the full buy amount is shown; otherwise only the integer part is
        // shown, so 50.0 displays as 50.
        if (splitBuy[1].toInt() > 0) {
            binding.buyAmountText.text = ResourceUtils.getStringFormat(
                R.string.coupons_buy_amount, couponsBean?.buyAmount)
        } else {
            binding.buyAmountText.text = ResourceUtils.getStringFormat(
                R.string.coupons_buy_amount, splitBuy[0])
        }

        binding.discountAmountText.text = splitDis[0]
        // Bolds the first splitDis[0].length characters, which is the integer part, so "12" is
        // bold across 2 characters.
        CollectionUtils.setBoldPrefix(binding.discountAmountText, splitDis[0].length, 1)
        binding.discountUnitText.text = disUnit
        binding.nameText.text = couponsBean?.name
        binding.workTermText.text = ResourceUtils.getStringFormat(
            R.string.coupons_term, couponsBean?.workTerm)
        binding.descText.text = couponsBean?.discountsDesc
        binding.captionText.text = couponsBean?.useCaption

        // Exposure data for the coupon; packageName comes from apkBean, so only single-app coupons
        // carry one that bindAppData has set.
        val baseData = APKBean().apply {
            eventType = "coupon"
            pageName = "coupon_detail"
            widgetName = "coupon"
            locationIndex = "1"
            couponId = couponsBean?.couponId
            packageName = apkBean?.packageName
        }
        ExposureTracker.track(binding.exposureView, baseData)
        // This check comes after exposure tracking, so a coupon without apps is still tracked but
        // gets no button or list.
        if (CollectionUtils.isEmpty(couponsBean?.apps)) {
            return
        }
        val appsSize = couponsBean?.apps?.size
        // One app with status 0 shows the app list when the app is installed, else the download
        // button; status 1 always shows the list; any other status shows neither. Several apps
        // always show the list.
        if (appsSize == 1) {
            val status = couponsBean?.status
            if (status == 0) {
                val packageName = couponsBean?.apps?.get(0)?.packageName
                if (PackageUtils.isPackageInstalled(this, packageName)) {
                    binding.appsView.visibility = View.VISIBLE
                    binding.appsView.bindApps(2, couponsBean, StatisticsReporter.buildParams(baseData))
                } else {
                    binding.downloadButton.visibility = View.VISIBLE
                    binding.downloadButton.setText(ResourceUtils.getStringRes(R.string.coupon_download_game))
                }
            } else if (status == 1) {
                binding.appsView.visibility = View.VISIBLE
                binding.appsView.bindApps(2, couponsBean, StatisticsReporter.buildParams(baseData))
            }
        } else {
            binding.appsView.visibility = View.VISIBLE
            binding.appsView.bindApps(2, couponsBean, StatisticsReporter.buildParams(baseData))
        }
    }

    /**
     * With one app, routes to its detail page using apkBean's pid, package name and bdMeta, then
     * reports the click; with several apps, opens the share-game page with the apps as JSON.
     */
    private fun onActionClick(activity: CouponsDetailActivity, view: View?) {
        // For example, a page source of "home" gives "home.coupon_detail_item1".
        val from = activity.getPageSource() + ".coupon_detail_item1"
        val appsSize = activity.couponsBean?.apps?.size
        if (appsSize == 1) {
            val pid = activity.apkBean?.pid
            val jumpBean = RouteParamsFactory.getInstance().createAppDetail(pid, activity.apkBean?.packageName, from)
            jumpBean.extras.put("bdMeta", activity.apkBean?.bdMeta)
            Router.navigate(activity, jumpBean)
            StatisticsReporter.reportClick(activity.apkBean)
        } else {
            CouponsShareGameActivity.start(activity, JsonUtils.toJson(activity.couponsBean?.apps), from)
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context, couponsBean: CouponsBean, type: Int, from: String) {
            val intent = Intent(context, CouponsDetailActivity::class.java).apply {
                putExtra("type", type)
                putExtra("from", from)
                putExtra("CouponsBean", couponsBean)
            }
            context.startActivity(intent)
        }

        private fun handleLoadingState(activity: CouponsDetailActivity, state: Int) {
            when(state) {
                1 -> CollectionUtils.reload(activity)
                3 -> activity.finish()
            }
        }
    }
}
