package com.zenlalio.android.coolmart.common.log.output.naming;

/**
 * Names the log file of an entry by its level and time; isChangeable tells whether the name can vary.
 */
public interface FileNameStrategy {
    String generateFileName(int logLevel, long currentTime);

    boolean isChangeable();
}
