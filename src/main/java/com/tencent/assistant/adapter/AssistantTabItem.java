package com.tencent.assistant.adapter;

/** A row of the assistant tab: its kind, icon, title and top margin (sp). */
public class AssistantTabItem {
    public int type = -1;
    int iconRes;
    int titleRes;
    int topMargin;

    AssistantTabItem(LiteAssistantTabAdapter adapter) {
    }
}
