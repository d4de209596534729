package qd.tencent.assistant.manager;

import android.widget.BaseAdapter;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.GetAppListRequest;
import com.tencent.assistant.protocol.jce.GetAppListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The related apps a list row shows under an app once its download starts: the popular apps of the app's
 * category (GetAppListRequest, sort type 2), without the app itself, kept by package name; the list's
 * adapter is refreshed when they arrive.
 */
public class AppStateManager extends BaseEngine<Object> {
    private static final int SORT_POPULAR = 2;
    private static final int RELATED_COUNT = 4;
    /** Related apps by package name (List of SimpleAppModel). */
    public final Map<String, List<SimpleAppModel>> relatedApps = new HashMap<>();
    private final Map<Integer, String> pending = new HashMap<>();
    private final BaseAdapter adapter;

    public AppStateManager(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /** Asks for the app's related apps unless they are here or on their way. */
    public void loadRelatedApps(SimpleAppModel model) {
        if (model == null || model.packageName == null || relatedApps.containsKey(model.packageName)
                || pending.containsValue(model.packageName)) {
            return;
        }
        GetAppListRequest request = new GetAppListRequest();
        request.categoryId = model.categoryId;
        request.sortType = SORT_POPULAR;
        request.pageSize = RELATED_COUNT + 1;
        pending.put(send(request), model.packageName);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        String packageName = pending.remove(seq);
        if (packageName == null) {
            return;
        }
        List<SimpleAppModel> apps = new ArrayList<>();
        GetAppListResponse rsp = (GetAppListResponse) response;
        if (rsp.appList != null) {
            for (CardItem card : rsp.appList) {
                if (card.appInfo != null && !packageName.equals(card.appInfo.packageName) && apps.size() < RELATED_COUNT) {
                    apps.add(new SimpleAppModel(card.appInfo));
                }
            }
        }
        relatedApps.put(packageName, apps);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        pending.remove(seq);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
