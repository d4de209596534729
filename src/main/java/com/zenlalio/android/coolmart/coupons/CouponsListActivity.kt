/*
 * Lists the user's coupons, either current or expired depending on the isExpire extra, with
 * pull-to-refresh and load-more. The activity serves as the view for a CouponsPresenterImpl.
 * setupList builds the adapter over couponsList, wires the recycler listeners and creates the
 * presenter before its first refresh. The presenter then reports back through the show methods and
 * onCouponsLoaded. A login listener closes the page when the login status changes and refreshes it
 * after a fresh login. onDestroy removes that listener.
 */
package com.zenlalio.android.coolmart.coupons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenlalio.android.coolmart.databinding.ActivityCouponsListBinding
import com.zenlalio.android.coolmart.common.log.Logger2
import com.miraro.appdata.CollectionUtils
import com.miraro.appdata.CouponsAdapter
import com.miraro.appdata.CouponsPresenter
import com.miraro.appdata.CouponsPresenterImpl
import com.miraro.appdata.CouponsView
import com.zenlalio.android.coolmart.databinding.EmptyCouponsBinding
import com.zenlalio.android.coolmart.zalrelor.AccountManager2
import com.zenlalio.android.coolmart.utils.ResourceUtils
import com.zenlalio.account.api.CPUserInfo
import com.zenlalio.android.coolmart.BaseActivity
import com.zenlalio.android.coolmart.R
import com.zenlalio.android.coolmart.beans.welfare.CouponsBean
import com.zenlalio.android.coolmart.ui.loadmorerecycler.LoadMoreRecyclerView

class CouponsListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    LoadMoreRecyclerView.OnLoadMoreListener, CouponsView {

    private lateinit var binding: ActivityCouponsListBinding
    private lateinit var presenter: CouponsPresenter
    /**
     * Kept as a field so onDestroy removes the same instance that setupList registered.
     */
    private var listener: AccountManager2.LoginListener? = null
    private lateinit var adapter: CouponsAdapter
    private val couponsList = ArrayList<CouponsBean>()
    private val tag = "CouponsListActivity"
    /**
     * 1 selects the expired list; it is read from the intent and decides both the empty view and
     * the presenter mode.
     */
    private var isExpire = 0

    companion object {

        @JvmStatic
        fun startList(context: Context, title: String?, isExpire: Int, from : String) {
            val intent = Intent(context, CouponsListActivity::class.java).apply {
                putExtra("isExpire", isExpire)
                putExtra("title", title)
                putExtra("from", from)
            }
            context.startActivity(intent)
        }

        /**
         * State 3 finishes the page, 1 reloads it, and 2 asks the presenter to refresh.
         */
        private fun handleLoadingState(activity: CouponsListActivity, state: Int) {
            when(state) {
                3 -> activity.finish()
                1 -> CollectionUtils.reload(activity)
                // The cast holds because setupList always creates the presenter as a
                // CouponsPresenterImpl.
                2 -> (activity.presenter as CouponsPresenterImpl).refresh()
            }
        }

        /**
         * Reached only from the expired list's empty view; it opens a fresh list with isExpire 0
         * and the generic title.
         */
        private fun onEmptyButtonClick(activity: CouponsListActivity,view: View) {
            val title = ResourceUtils.getStringRes(R.string.coupons_list_title)
            val from = activity.getPageSource()
            startList(activity, title, 0, from)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent?.getStringExtra("title")
        // A missing extra gives 0, the non-expired list.
        isExpire = intent.getIntExtra("isExpire", 0)
        Logger2.d(tag, "mIsExpire $isExpire")
        binding = ActivityCouponsListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar title is set only when a title extra was passed.
        title?.let { binding.toolbar.setTitle(it) }
        setupList()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.toolbar.unregisterReceiver()
        AccountManager2.getInstance().removeListener(listener)
    }

    override fun getPageName(): String {
        return "my_coupon"
    }

    private fun setupList() {
        binding.loadingView.setLoadingViewCallBack { handleLoadingState(this, it) }
        // The adapter wraps couponsList directly and receives the expire mode together with the
        // page source and name for its own use.
        adapter = CouponsAdapter(this, couponsList, 1, isExpire, getPageSource(), getPageName())
        binding.recyclerView.apply {
            setOnRefreshListener(this@CouponsListActivity)
            setOnLoadMoreListener(this@CouponsListActivity)
            val headerView = LayoutInflater.from(this@CouponsListActivity).inflate(R.layout.page_header_tip, null)
            addHeaderView(headerView)
            // Only the expired list gets this custom empty view: full width, centred, with a 20dp
            // top margin and a button to the current coupons.
            if (isExpire == 1) {
                val cr = EmptyCouponsBinding.inflate(layoutInflater)
                cr.emptyButton.setOnClickListener { onEmptyButtonClick(this@CouponsListActivity, it) }
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                params.topMargin = ResourceUtils.dp2px(this@CouponsListActivity, 20f)
                cr.root.layoutParams = params
                cr.root.gravity = Gravity.CENTER_HORIZONTAL
                setEmptyView(cr.root)
            }
            setAdapter(this@CouponsListActivity.adapter)
        }
        // The presenter is created after the adapter and listeners exist, so its callbacks can
        // update them; the second argument is true for the expired list.
        presenter = CouponsPresenterImpl(this, isExpire == 1)
        presenter.refresh()

        // A change in login status closes the page, and a fresh login reloads the list for the new
        // account.
        listener = object : AccountManager2.LoginListener {
            override fun onLogStatusChanged(isLogin: Boolean, nickNameChanged: Boolean) {
                Logger2.d(tag, "onLogStatusChanged isLogin: $isLogin")
                finish()
            }

            override fun onAfreshLogin(coolID: String, userInfo: CPUserInfo) {
                Logger2.d(tag, "onAfreshLogin coolID: $coolID")
                presenter.refresh()
            }
        }
        AccountManager2.getInstance().addListener(listener)
    }

    override fun onRefresh() {
        presenter.refresh()
    }

    override fun onLoadMore() {
        presenter.loadMore()
    }

    override fun showLoading() {
        binding.loadingView.showLoading()
    }

    override fun showProgress(progress: Int) {
        binding.loadingView.showProgress(progress)
    }

    override fun showError() {
        binding.loadingView.setErrorText(R.string.coupons_page_loading_error)
        binding.loadingView.showError()
    }

    override fun showEmpty() {
        binding.loadingView.showEmpty()
    }

    /**
     * Nothing happens here; list data reaches the adapter through onCouponsLoaded.
     */
    override fun showCoupons(data: MutableList<CouponsBean>?) {}

    /**
     * The loaded data goes to adapter.setData. The refresh spinner then stops, hasMore is passed
     * to the list and the footer is hidden.
     */
    override fun onCouponsLoaded(data: MutableList<CouponsBean>?, hasMore: Boolean, isRefresh: Boolean) {
        adapter.setData(data)
        binding.recyclerView.apply {
            setRefreshing(false)
            setHasMore(hasMore)
            setFooterViewGone(true)
        }
    }
}
