package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.login.LoginManager;

/** "Exit" on the account row signs out; the rows are rebuilt for the logged-out state. */
class ExitClickListener implements View.OnClickListener {
    private final LiteAssistantTabAdapter adapter;

    ExitClickListener(LiteAssistantTabAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().logout();
        this.adapter.notifyDataSetChanged();
    }
}
