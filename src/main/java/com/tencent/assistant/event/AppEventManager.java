package com.tencent.assistant.event;

import com.qq.AppService.AstApp;

/** The app's UI-event bus by its older name: the same EventDispatcher as AstApp.getEventController(). */
public class AppEventManager {
    public static EventDispatcher getInstance() {
        return AstApp.self().getEventController();
    }
}
