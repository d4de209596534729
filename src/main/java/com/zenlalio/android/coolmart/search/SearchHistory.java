/*
 * Keeps the user's recent search keywords in one process-wide instance, newest first and capped at
 * ten, and persists them as JSON in preferences. The constructor loads the saved list once.
 * addKeyword and clearHistory change the in-memory list, schedule a save and notify registered
 * listeners synchronously.
 */
package com.zenlalio.android.coolmart.search;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.coolmart.beans.SearchKeyword;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.utils.MainThreadUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchHistory {

    public static SearchHistory getInstance() {
        return SearchHistoryHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance, and with it the preference load, is created on the first
     * getInstance call.
     */
    private static class SearchHistoryHolder {
        private static final SearchHistory INSTANCE = new SearchHistory();
    }

    private final String historyKey = "search_keywords_history";
    private final int maxSize = 10;
    private List<SearchKeyword> keywords = new ArrayList<>();
    private List<SearchHistoryListener> listeners = new ArrayList<>();

    /**
     * Returns the live list, so changes made through it are neither saved nor announced.
     */
    public List<SearchKeyword> getKeywords() {
        return keywords;
    }

    public boolean isEmpty() {
        return keywords == null || keywords.size() <= 0;
    }

    /**
     * Out-of-range indexes return null instead of throwing.
     */
    public SearchKeyword getKeyword(int index) {
        if (index >= 0 && index < keywords.size()) {
            return keywords.get(index);
        }
        return null;
    }

    private SearchHistory() {
        loadHistory();
    }

    public void addKeyword(String keywordStr) {
        if (!TextUtils.isEmpty(keywordStr)) {
            SearchKeyword obj = new SearchKeyword();
            obj.keyWord = keywordStr;
            // Relies on SearchKeyword equality; a keyword already present is moved to the front,
            // so the size stays the same.
            if (keywords.contains(obj)) {  //消掉旧的，放到表头
                keywords.remove(obj);
            }
            keywords.add(0, obj);//添加表头

            // Example: with ten entries, adding a new keyword makes eleven, and the oldest entry,
            // now last, is dropped.
            if (keywords.size() > maxSize) {//超过规定长度移除表尾
                keywords.remove(keywords.size() - 1);
            }
            saveHistory();
            notifyListeners();
        }
    }

    public void clearHistory() {
        keywords.clear();
        saveHistory();
        notifyListeners();
    }

    private synchronized void saveHistory() {
        try {
            // The list is serialized when the posted task runs on the main thread, not at the
            // call, so the save holds whatever the list contains then. An empty list is stored as
            // an empty string.
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    String json = "";
                    if (keywords.size() > 0) {
                        Type type = new TypeToken<ArrayList<SearchKeyword>>() {
                        }.getType();
                        Gson gson = new Gson();
                        json = NBSGsonInstrumentation.toJson(gson,keywords, type);
                    }
                    PrefUtils.putString(historyKey, json);
                }
            });
        } catch (Exception e) {
            Logger2.e( e.getMessage());
        }
    }

    private void loadHistory() {
        try {
            String json = PrefUtils.getString(historyKey);
            Type type = new TypeToken<ArrayList<SearchKeyword>>() {
            }.getType();
            Gson gson = new Gson();
            // Any failure to read or parse is only logged, and the history stays as it was.
            List<SearchKeyword> temp = (ArrayList<SearchKeyword>) NBSGsonInstrumentation.fromJson(gson,json, type);
            keywords.addAll(temp);
            notifyListeners();
        } catch (Exception e) {
            Logger2.e( e.getMessage());
        }
    }

    private void notifyListeners() {
        for (SearchHistoryListener listener : listeners) {
            listener.onHistoryChanged();
        }
    }

    public void addListener(SearchHistoryListener listener) {
        // Null listeners are ignored; a listener added twice is notified twice.
        if (listener != null) listeners.add(listener);
    }

    public void removeListener(SearchHistoryListener listener) {
        if (listener != null) listeners.remove(listener);
    }

    public interface SearchHistoryListener {
        public void onHistoryChanged();
    }
}
