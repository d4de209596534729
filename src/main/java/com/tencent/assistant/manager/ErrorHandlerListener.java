package com.tencent.assistant.manager;

/** The installed-app screen's name for an ErrorListener of ErrorHandlerManager. */
public interface ErrorHandlerListener extends ErrorListener {
}
