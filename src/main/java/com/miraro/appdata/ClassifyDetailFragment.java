package com.miraro.appdata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.classify.ClassifyDetailsBean;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.ui.loadmorerecycler.LoadMoreRecyclerView;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the category detail page: the apps of a category (all tags) or of one tag
 * (category/apps?cateId=&tagId=&page=), paged, pull to refresh.
 */
public class ClassifyDetailFragment extends BaseFragment implements LoadMoreRecyclerView.OnLoadMoreListener {

    private LoadMoreRecyclerView listView;
    private LoadingView loadingView;
    private RelatedRecAdapter adapter;
    private final List<AppBeanNew> apps = new ArrayList<>();
    private int page;

    public static ClassifyDetailFragment newInstance(String cateId, String tagId, String from, String cateName, String tabName) {
        Bundle args = new Bundle();
        args.putString("cateId", cateId);
        args.putString("tagId", tagId);
        args.putString("from", from);
        args.putString("cateName", cateName);
        args.putString("tabName", tabName);
        ClassifyDetailFragment fragment = new ClassifyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify_detail, container, false);
        listView = view.findViewById(R.id.classify_list);
        loadingView = view.findViewById(R.id.classify_loading);
        adapter = new RelatedRecAdapter(getContext(), "classify_detail", "classify_" + getArguments().getString("tabName"),
                getArguments().getString("cateId"));
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
        listView.setOnRefreshListener(() -> load(1));
        loadingView.setLoadingViewCallBack(action -> {
            if (action == LoadingView.ACTION_RETRY) {
                load(1);
            } else if (action == LoadingView.ACTION_NETWORK_SETTINGS) {
                ResourceUtils.openNetworkSettings(getContext());
            } else if (action == LoadingView.ACTION_CLOSE && getActivity() != null) {
                getActivity().finish();
            }
        });
        load(1);
        return view;
    }

    @Override
    public void onLoadMore() {
        load(page + 1);
    }

    private void load(final int nextPage) {
        if (!ResourceUtils.isNetworkAvailable()) {
            listView.setRefreshing(false);
            if (nextPage == 1) {
                loadingView.showError(LoadingView.ERROR_NO_NETWORK);
            } else {
                ToastUtils.show(R.string.no_network_service);
                listView.setHasMore(false);
            }
            return;
        }
        if (apps.isEmpty()) {
            loadingView.showLoading();
        }
        String query = "category/apps?cateId=" + ResourceUtils.urlEncode(getArguments().getString("cateId"))
                + "&tagId=" + ResourceUtils.urlEncode(getArguments().getString("tagId")) + "&page=" + nextPage;
        StoreRequest.get(query, new TypeToken<ClassifyDetailsBean>() {
        }.getType(), new ResultCallback.ResultListener<ClassifyDetailsBean>() {
            @Override
            public void onSuccess(ClassifyDetailsBean bean, int loadType) {
                if (!isAdded()) {
                    return;
                }
                listView.setRefreshing(false);
                if (nextPage == 1) {
                    apps.clear();
                }
                if (bean.getContent() != null) {
                    apps.addAll(bean.getContent());
                }
                page = nextPage;
                if (apps.isEmpty()) {
                    loadingView.showEmpty();
                    return;
                }
                loadingView.hideLoading();
                adapter.setData(apps);
                listView.setHasMore(bean.isHasMore());
            }

            @Override
            public void onFailure(Exception e, int loadType) {
                if (!isAdded()) {
                    return;
                }
                listView.setRefreshing(false);
                if (apps.isEmpty()) {
                    loadingView.showError(LoadingView.ERROR_FAILED);
                } else {
                    ToastUtils.show(R.string.is_next_page_error_happen);
                    listView.setHasMore(false);
                }
            }
        });
    }
}
