package com.tencent.assistant.activity;

/**
 * Ordinals are tab indices and must follow the tab1 to tab4 order.
 */
public enum MainActivity$TabType {
    COMPETITIVE,
    GAME,
    APP,
    ASSISTANT
}
