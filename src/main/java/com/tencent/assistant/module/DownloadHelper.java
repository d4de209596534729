package com.tencent.assistant.module;

/** The debug screen's download helper; the screen keeps a field of it and calls nothing on it yet. */
public class DownloadHelper {
}
