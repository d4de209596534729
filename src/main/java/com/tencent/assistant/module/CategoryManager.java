package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.CategoryModelListener;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.GetAppCategoryRequest;
import com.tencent.assistant.protocol.jce.GetAppCategoryResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's categories, shared by the category pages (software -1, games -2 and the home's category card): asked for
 * once with GetAppCategoryRequest (again after a failure or when asked to reload) and kept with their revision.
 */
public class CategoryManager extends BaseEngine<CategoryModelListener> {
    private static CategoryManager instance;
    private final List<AppCategory> categories = new ArrayList<>();
    private long revision = 0;
    private boolean loading = false;

    public static synchronized CategoryManager getInstance() {
        if (instance == null) {
            instance = new CategoryManager();
        }
        return instance;
    }

    /** Asks for the categories (one request at a time). */
    public synchronized void load() {
        if (!loading) {
            loading = true;
            GetAppCategoryRequest request = new GetAppCategoryRequest();
            request.revision = revision;
            send(request);
        }
    }

    public synchronized boolean isLoaded() {
        return !categories.isEmpty();
    }

    /** The categories under that root (-1 software, -2 games); empty before they came. */
    public synchronized ArrayList getCategoryList(long parentId) {
        ArrayList list = new ArrayList();
        for (AppCategory category : categories) {
            if (category.parentId == parentId) {
                list.add(category);
            }
        }
        return list;
    }

    /** The revision of the categories (and their tags) shown. */
    public synchronized long getCategoryTags() {
        return revision;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetAppCategoryResponse rsp = (GetAppCategoryResponse) response;
        Map<Long, Map<String, Object>> roots = new LinkedHashMap<>();
        synchronized (this) {
            loading = false;
            if (rsp.categoryList != null && (rsp.revision != revision || categories.isEmpty())) {
                categories.clear();
                categories.addAll(rsp.categoryList);
                revision = rsp.revision;
            }
            for (AppCategory category : categories) {
                if (!roots.containsKey(category.parentId)) {
                    Map<String, Object> root = new HashMap<>();
                    root.put("parentId", category.parentId);
                    root.put("categories", getCategoryList(category.parentId));
                    roots.put(category.parentId, root);
                }
            }
        }
        ArrayList<Map<String, Object>> data = new ArrayList<>(roots.values());
        for (CategoryModelListener listener : callbackList()) {
            listener.onLoadSuccess(data);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        synchronized (this) {
            loading = false;
        }
        for (CategoryModelListener listener : callbackList()) {
            listener.onLoadError(errorCode == ERROR_NO_NETWORK ? 3 : 2);
        }
    }
}
