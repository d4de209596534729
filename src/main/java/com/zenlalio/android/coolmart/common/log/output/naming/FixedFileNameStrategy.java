/*
 * File-name strategy that returns the name given at construction for every level and time, and
 * reports that the name never changes.
 */
package com.zenlalio.android.coolmart.common.log.output.naming;

public class FixedFileNameStrategy implements FileNameStrategy {

    private final String fileName;

    public FixedFileNameStrategy(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String generateFileName(int logLevel, long currentTime) {
        return fileName;
    }

    @Override
    public boolean isChangeable() {
        return false;
    }

}
