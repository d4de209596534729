package com.miraro.appdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.ReserveBean;
import com.zenlalio.android.coolmart.beans.ReserveListBean;
import com.zenlalio.android.coolmart.order.OrderDetailActivity;
import com.zenlalio.android.coolmart.reserve.ReserveContract;
import com.zenlalio.android.coolmart.reserve.ReserveListPresenter;
import com.zenlalio.android.coolmart.ui.GImageView;
import com.zenlalio.android.coolmart.ui.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of "my reservations": the signed-in user's reservations of one kind (tab 0 games, tab 1
 * activities, the reservation's orderType), pull to refresh; a tap opens the pre-order page.
 */
public class MyOrderFragment extends Fragment implements ReserveContract.ReserveView {
    private int orderType;
    private ReserveListPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private final List<ReserveBean> reserves = new ArrayList<>();
    private final RecyclerView.Adapter<ItemHolder> adapter = new RecyclerView.Adapter<ItemHolder>() {
        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            final ReserveBean bean = reserves.get(position);
            holder.icon.showRoundImg(bean.getIcon());
            holder.name.setText(bean.getAppName());
            holder.intro.setText(bean.getEditorIntro());
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), OrderDetailActivity.class);
                intent.putExtra("id", parseId(bean.jumpId));
                intent.putExtra("from", "my_order.my_order_item." + (position + 1));
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return reserves.size();
        }
    };

    public static MyOrderFragment newInstance(int index) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (Exception e) {
            return 0L;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_list, container, false);
        orderType = getArguments() == null ? 0 : getArguments().getInt("index");
        refreshLayout = root.findViewById(R.id.my_list_refresh);
        RecyclerView list = root.findViewById(R.id.my_list_recycler);
        loadingView = root.findViewById(R.id.my_list_loading);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        presenter = new ReserveListPresenter(this);
        refreshLayout.setOnRefreshListener(() -> presenter.refresh());
        loadingView.setLoadingViewCallBack(action -> {
            if (action == LoadingView.ACTION_RETRY) {
                presenter.onCreate();
            }
        });
        presenter.onCreate();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.showLoading();
        } else {
            loadingView.showContent();
        }
    }

    @Override
    public void setRefreshing(boolean show) {
        refreshLayout.setRefreshing(show);
    }

    @Override
    public void showList(ReserveListBean beans) {
        reserves.clear();
        if (beans != null && beans.list != null) {
            for (ReserveBean bean : beans.list) {
                if (bean.getOrderType() == orderType) {
                    reserves.add(bean);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (reserves.isEmpty()) {
            loadingView.showEmpty();
        }
    }

    @Override
    public void showError() {
        refreshLayout.setRefreshing(false);
        loadingView.showError();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final GImageView icon;
        final TextView name;
        final TextView intro;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.my_item_icon);
            name = itemView.findViewById(R.id.my_item_name);
            intro = itemView.findViewById(R.id.my_item_intro);
        }
    }
}
