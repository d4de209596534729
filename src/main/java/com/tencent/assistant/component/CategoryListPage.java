package com.tencent.assistant.component;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.CategoryManager;
import com.tencent.assistant.module.callback.CategoryModelListener;

import java.util.ArrayList;
import java.util.Map;

import qd.tencent.assistant.adapter.CategoryListViewAdapter;

/**
 * The categories tab of the software or game tab: the categories under one root (categoryId -1 software, -2 games)
 * from CategoryManager, a progress bar until they come and the error page (its retry asks again) when they cannot be
 * had. The list is shown through the scroll listener, so it waits while the screen's pager moves.
 */
public class CategoryListPage extends RelativeLayout implements CategoryModelListener {
    private long categoryId;
    private TXGetMoreListView listContainer;
    private ProgressBar progressBar;
    private NormalErrorPage errorPage;
    private CategoryListViewAdapter adapter;
    private ViewPageScrollListener scrollListener;

    public CategoryListPage(Context context) {
        super(context);
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setScrollListener(ViewPageScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void initView() {
        listContainer = new TXGetMoreListView(getContext(), TXScrollViewBase.ScrollMode.NONE);
        addView(listContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(getContext());
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(progressBar, center);
        errorPage = new NormalErrorPage(getContext(), null);
        errorPage.setRetryListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        addView(errorPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorPage.setVisibility(GONE);
    }

    public TXGetMoreListView getListContainer() {
        return listContainer;
    }

    public void setAdapter(CategoryListViewAdapter adapter) {
        this.adapter = adapter;
        listContainer.setAdapter(adapter);
    }

    /** Shows the categories, asking for them while there are none yet. */
    public void loadData() {
        CategoryManager manager = CategoryManager.getInstance();
        manager.register(this);
        if (manager.isLoaded()) {
            show();
        } else {
            progressBar.setVisibility(VISIBLE);
            errorPage.setVisibility(GONE);
            manager.load();
        }
    }

    private void show() {
        progressBar.setVisibility(GONE);
        errorPage.setVisibility(GONE);
        listContainer.setVisibility(VISIBLE);
        if (adapter != null) {
            adapter.setCategories(CategoryManager.getInstance().getCategoryList(categoryId));
        }
    }

    @Override
    public void onLoadError(int errorType) {
        progressBar.setVisibility(GONE);
        listContainer.setVisibility(GONE);
        errorPage.setErrorType(errorType);
        errorPage.setVisibility(VISIBLE);
    }

    @Override
    public void onLoadSuccess(ArrayList<Map<String, Object>> data) {
        ViewInvalidateMessageHandler target = new ViewInvalidateMessageHandler() {
            @Override
            public void handleMessage(ViewInvalidateMessage msg) {
                show();
            }
        };
        ViewInvalidateMessage msg = new ViewInvalidateMessage(1, data, target);
        if (scrollListener != null) {
            scrollListener.sendMessage(msg);
        } else {
            target.handleMessage(msg);
        }
    }
}
