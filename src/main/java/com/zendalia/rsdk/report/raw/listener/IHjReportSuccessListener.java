package com.zendalia.rsdk.report.raw.listener;

/** The outcome of one report: the parser's result, or the server's or network's error. */
public interface IHjReportSuccessListener {
    void onSuccess(int result);

    void onFaild(int errorCode, String message);
}
