package com.miraro.appdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.MyWelfareBean;
import com.zenlalio.android.coolmart.beans.UserGiftBean;
import com.zenlalio.android.coolmart.beans.welfare.CouponsBean;
import com.zenlalio.android.coolmart.gift.HotGameAdapter;
import com.zenlalio.android.coolmart.gift.adapter.UserGiftAdapter;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of "my welfare": tab 0 the gifts the user claimed (codes to copy), tab 1 the user's usable
 * coupons. Signed out, the tab asks to sign in first; a sign-in from either tab loads both.
 */
public class MyWelfareFragment extends Fragment implements ResultCallback.ResultHandler<MyWelfareBean>, CouponsView,
        AccountManager2.LoginListener {
    private int index;
    private LoadingView loadingView;
    private UserGiftAdapter giftAdapter;
    private CouponsAdapter couponsAdapter;
    private CouponsPresenterImpl couponsPresenter;
    private boolean couponsHaveMore;

    public static MyWelfareFragment newInstance(int index) {
        MyWelfareFragment fragment = new MyWelfareFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_welfare, container, false);
        index = getArguments() == null ? 0 : getArguments().getInt("index");
        loadingView = root.findViewById(R.id.my_welfare_loading);
        ListView giftList = root.findViewById(R.id.my_welfare_gifts);
        RecyclerView couponList = root.findViewById(R.id.my_welfare_coupons);
        if (index == 0) {
            couponList.setVisibility(View.GONE);
            giftAdapter = new UserGiftAdapter(getContext(), giftList, new ArrayList<UserGiftBean>(), "my_welfare");
            giftList.setAdapter(giftAdapter);
        } else {
            giftList.setVisibility(View.GONE);
            couponList.setLayoutManager(new LinearLayoutManager(getContext()));
            couponsAdapter = new CouponsAdapter(getContext(), new ArrayList<CouponsBean>(), 0, 0, "my_welfare", "my_welfare_coupon");
            couponList.setAdapter(couponsAdapter);
            couponsPresenter = new CouponsPresenterImpl(this, false);
            // The next page loads once the list shows its last row.
            couponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (couponsHaveMore && !recyclerView.canScrollVertically(1)) {
                        couponsPresenter.loadMore();
                    }
                }
            });
        }
        loadingView.setLoadingViewCallBack(action -> {
            if (!AccountManager2.getInstance().isLogin()) {
                // The sign-in reaches this tab and the other one through onLogStatusChanged.
                AccountManager2.getInstance().login((AccountManager2.LoginListener) null);
            } else {
                load();
            }
        });
        AccountManager2.getInstance().addListener(this);
        load();
        return root;
    }

    @Override
    public void onLogStatusChanged(boolean isLogin, boolean nickNameChanged) {
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AccountManager2.getInstance().removeListener(this);
    }

    private void load() {
        if (!AccountManager2.getInstance().isLogin()) {
            loadingView.setErrorText(R.string.my_welfare_login_required);
            loadingView.showError();
            return;
        }
        if (index == 0) {
            loadingView.showLoading();
            new HotGameAdapter().loadMyWelfare(1, this);
        } else {
            couponsPresenter.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        load();
    }

    @Override
    public void onSuccess(MyWelfareBean bean, int loadType) {
        if (bean.listX == null || bean.listX.isEmpty()) {
            loadingView.showEmpty();
            return;
        }
        loadingView.showContent();
        giftAdapter.setItems(bean.listX);
    }

    @Override
    public void onFailure(Exception e, int loadType) {
        loadingView.setErrorText(R.string.load_fail);
        loadingView.showError();
    }

    @Override
    public void showLoading() {
        loadingView.showLoading();
    }

    @Override
    public void showProgress(int progress) {
        loadingView.showProgress(progress);
    }

    @Override
    public void showError() {
        loadingView.setErrorText(R.string.load_fail);
        loadingView.showError();
    }

    @Override
    public void showEmpty() {
        loadingView.showEmpty();
    }

    @Override
    public void showCoupons(List<CouponsBean> data) {
    }

    @Override
    public void onCouponsLoaded(List<CouponsBean> data, boolean hasMore, boolean isRefresh) {
        couponsHaveMore = hasMore;
        couponsAdapter.setData(data);
        if (data != null && !data.isEmpty()) {
            loadingView.showContent();
        }
    }
}
