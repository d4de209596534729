package com.tencent.assistant.module;

/** Takes the comment the comment dialog submits: the score given (1 to 5) and the text written. */
public interface ModuleHandler {
    void sendComment(int score, String content);
}
