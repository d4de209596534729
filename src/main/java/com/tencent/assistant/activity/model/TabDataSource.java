package com.tencent.assistant.activity.model;

/** The game tab's recommended games (type 4), a GameListModel its recommend page and adapter share. */
public class TabDataSource extends GameListModel {

    public TabDataSource(int type) {
        super(type);
    }
}
