package com.tencent.assistant.activity.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.model.listener.GameListListener;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmd;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetGameListRequest;
import com.tencent.assistant.protocol.jce.GetGameListResponse;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One of the game area's lists, asked for page by page with GetGameListRequest: type 1 the newest games, 2 and 3
 * the QQ games (all, trial), 4 the game tab's recommended games, 5 a channel's games. Its games are kept in the
 * AppListParams its adapter is made with (getEngine). List views register a callback.GameListListener (each page),
 * screens a listener.GameListListener (how loading goes).
 */
public class GameListModel extends BaseEngine<com.tencent.assistant.activity.model.callback.GameListListener>
        implements ListDataSource<GameListListener> {
    public static final int ERROR_MORE_FAILED = 4;
    private static final GameCmd[] CMDS = {GameCmd.GAME_LIST, GameCmd.NEWEST_GAME_AREA_INFO,
            GameCmd.QQGAME_AREA_ALL_GAME_INFO, GameCmd.QQGAME_AREA_TRIAL_GAME_INFO, GameCmd.RECOMMAND_GAME_LIST,
            GameCmd.GAME_LIST};
    private final List<GameListListener> listeners = new CopyOnWriteArrayList<>();
    private final AppListParams appList = new AppListParams();
    private final List<SimpleAppModel> apps = new ArrayList<>();
    private final int type;
    private int pageNo = 0;
    private int totalPages = 1;
    private int state = 0;
    private GetGameListRequest lastRequest;

    public GameListModel(int type) {
        this.type = type;
        this.appList.setAppList(this.apps);
    }

    public AppListParams getEngine() {
        return this.appList;
    }

    /** 1 while a page is asked for, -1 once the last page came, else 0. */
    public int getState() {
        return this.state;
    }

    @Override
    public void registerListener(GameListListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(GameListListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void loadData() {
        for (GameListListener listener : this.listeners) {
            listener.onLoading();
        }
        request(1);
    }

    @Override
    public void loadMore() {
        if (this.state == 0 && this.pageNo > 0 && hasMoreData()) {
            request(this.pageNo + 1);
        }
    }

    @Override
    public void reloadData() {
        if (this.lastRequest != null) {
            this.state = 1;
            send(this.lastRequest);
        } else {
            loadData();
        }
    }

    @Override
    public boolean hasMoreData() {
        return this.pageNo < this.totalPages;
    }

    private void request(int page) {
        GetGameListRequest request = new GetGameListRequest();
        request.cmd = CMDS[this.type >= 0 && this.type < CMDS.length ? this.type : 0].value();
        request.pageNo = page;
        this.lastRequest = request;
        this.state = 1;
        send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetGameListResponse rsp = (GetGameListResponse) response;
        boolean first = ((GetGameListRequest) request).pageNo <= 1;
        if (first) {
            this.apps.clear();
        }
        List<SimpleAppModel> page = new ArrayList<>();
        if (rsp.gameList != null) {
            for (SimpleAppInfo info : rsp.gameList) {
                page.add(new SimpleAppModel(info));
            }
        }
        this.apps.addAll(page);
        this.pageNo = ((GetGameListRequest) request).pageNo;
        this.totalPages = rsp.totalPages;
        this.state = hasMoreData() ? 0 : -1;
        for (com.tencent.assistant.activity.model.callback.GameListListener callback : callbackList()) {
            callback.onGameListLoaded(seq, 0, first, page);
        }
        for (GameListListener listener : this.listeners) {
            if (this.apps.isEmpty()) {
                listener.onLoadError(1);
            } else {
                listener.onDataLoaded();
            }
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        boolean first = ((GetGameListRequest) request).pageNo <= 1;
        this.state = 0;
        for (com.tencent.assistant.activity.model.callback.GameListListener callback : callbackList()) {
            callback.onGameListLoaded(seq, errorCode, first, null);
        }
        for (GameListListener listener : this.listeners) {
            listener.onLoadError(!first ? ERROR_MORE_FAILED : errorCode == ERROR_NO_NETWORK ? 3 : 2);
        }
    }
}
