package com.zenlalio.android.coolmart.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.miraro.appdata.RelatedRecAdapter;
import com.miraro.appdata.StoreRequest;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.SearchKeyword;
import com.zenlalio.android.coolmart.beans.classify.ClassifyDetailsBean;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.utils.ResourceUtils;

/**
 * The search page opened by the title bars' search button and the router (JumpEnum "7", extra "keyword"):
 * a keyword goes into the search history (SearchHistory) and to the store backend (search?keyword=); the
 * apps found are listed, a tap opens an app's detail page. The recent keywords show while nothing is found
 * yet; tapping one searches it again.
 */
public class SearchActivity extends BaseActivity implements SearchHistory.SearchHistoryListener {

    private EditText input;
    private View historyLayout;
    private LinearLayout historyList;
    private LoadingView loadingView;
    private RelatedRecAdapter adapter;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        input = findViewById(R.id.search_input);
        historyLayout = findViewById(R.id.search_history_layout);
        historyList = findViewById(R.id.search_history_list);
        loadingView = findViewById(R.id.search_loading);
        RecyclerView resultList = findViewById(R.id.search_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RelatedRecAdapter(this, getPageName(), "search_result", "");
        resultList.setAdapter(adapter);
        findViewById(R.id.search_button).setOnClickListener(v -> search(input.getText().toString().trim()));
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(input.getText().toString().trim());
                return true;
            }
            return false;
        });
        findViewById(R.id.search_history_clear).setOnClickListener(v -> SearchHistory.getInstance().clearHistory());
        loadingView.setLoadingViewCallBack(action -> {
            if (action == LoadingView.ACTION_RETRY) {
                search(keyword);
            } else if (action == LoadingView.ACTION_NETWORK_SETTINGS) {
                ResourceUtils.openNetworkSettings(this);
            } else if (action == LoadingView.ACTION_CLOSE) {
                finish();
            }
        });
        SearchHistory.getInstance().addListener(this);
        showHistory();
        String start = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(start)) {
            input.setText(start);
            search(start);
        }
    }

    private void search(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        keyword = word;
        SearchHistory.getInstance().addKeyword(word);
        historyLayout.setVisibility(View.GONE);
        if (!ResourceUtils.isNetworkAvailable()) {
            loadingView.showError(LoadingView.ERROR_NO_NETWORK);
            return;
        }
        loadingView.showLoading();
        StoreRequest.get("search?keyword=" + ResourceUtils.urlEncode(word), new TypeToken<ClassifyDetailsBean>() {
        }.getType(), new ResultCallback.ResultListener<ClassifyDetailsBean>() {
            @Override
            public void onSuccess(ClassifyDetailsBean bean, int loadType) {
                if (isFinishing() || !word.equals(keyword)) {
                    return;
                }
                if (bean.getContent() == null || bean.getContent().isEmpty()) {
                    adapter.setData(null);
                    loadingView.showEmpty();
                    return;
                }
                loadingView.hideLoading();
                adapter.setData(bean.getContent());
            }

            @Override
            public void onFailure(Exception e, int loadType) {
                if (!isFinishing() && word.equals(keyword)) {
                    loadingView.showError(LoadingView.ERROR_FAILED);
                }
            }
        });
    }

    private void showHistory() {
        historyList.removeAllViews();
        for (SearchKeyword item : SearchHistory.getInstance().getKeywords()) {
            TextView view = (TextView) LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, historyList, false);
            view.setText(item.keyWord);
            view.setOnClickListener(v -> {
                input.setText(item.keyWord);
                search(item.keyWord);
            });
            historyList.addView(view);
        }
    }

    @Override
    public void onHistoryChanged() {
        showHistory();
    }

    @Override
    public String getPageName() {
        return "search";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SearchHistory.getInstance().removeListener(this);
    }
}
