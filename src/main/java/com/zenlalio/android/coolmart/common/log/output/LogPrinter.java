/*
 * Output contract that prints one message with a level and tag.
 */
package com.zenlalio.android.coolmart.common.log.output;

public interface LogPrinter {
    void printLog(int logLevel, String tag, String msg);
}
